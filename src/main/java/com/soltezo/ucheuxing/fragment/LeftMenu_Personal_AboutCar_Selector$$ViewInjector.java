/*
 * Binds the brand selector's list, side bar, letter overlay and filter field from its layout into
 * the fragment, and forwards list item clicks to the fragment's onItemClick.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.view.sortlistview.SideBar;
import com.soltezo.ucheuxinglibs.view.ClearEditText;

public class LeftMenu_Personal_AboutCar_Selector$$ViewInjector<T extends LeftMenu_Personal_AboutCar_Selector> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is not found in the
        // layout, so a layout without any of these four ids cannot be injected.
        view = finder.findRequiredView(source, R.id.country_lvcountry, "field 'sortListView' and method 'onItemClick'");
        target.sortListView = (ListView) finder.castView(view, R.id.country_lvcountry, "field 'sortListView'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Clicks reach the same onItemClick the fragment implements, so a click is
                        // handled by one method whether it arrives through this binding or the
                        // annotation.
                        target.onItemClick(parent, view, position, id);

                    }
                });
        view = finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
        target.sideBar = (SideBar) finder.castView(view, R.id.sidrbar, "field 'sideBar'");
        view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
        target.dialog = (TextView) finder.castView(view, R.id.dialog, "field 'dialog'");
        view = finder.findRequiredView(source, R.id.filter_edit, "field 'mClearEditText'");
        target.mClearEditText = (ClearEditText) finder.castView(view, R.id.filter_edit, "field 'mClearEditText'");
    }

    @Override
    public void reset(T target) {
        // Clears every injected view so the fragment keeps no views after it is reset.
        target.sortListView = null;
        target.sideBar = null;
        target.dialog = null;
        target.mClearEditText = null;
    }
}
