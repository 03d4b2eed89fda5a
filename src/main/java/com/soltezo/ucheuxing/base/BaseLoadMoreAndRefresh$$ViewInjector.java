/*
 * Binds BaseLoadMoreAndRefresh's four view fields by resource id and clears them again. inject
 * looks up each id in source, failing through findRequiredView when one is missing, and casts it
 * to the field's type; reset sets every field back to null.
 */
package com.soltezo.ucheuxing.base;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.soltezo.ucheuxing.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BaseLoadMoreAndRefresh$$ViewInjector<T extends BaseLoadMoreAndRefresh> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.base_ptr, "field 'ptrClassicFrameLayout'");
        // castView uses the target field's type, so the view at base_ptr must be a
        // PtrClassicFrameLayout.
        target.ptrClassicFrameLayout = finder.castView(view, R.id.base_ptr, "field 'ptrClassicFrameLayout'");
        view = finder.findRequiredView(source, R.id.base_load_more_container, "field 'loadMoreListViewContainer'");
        target.loadMoreListViewContainer = finder.castView(view, R.id.base_load_more_container, "field 'loadMoreListViewContainer'");
        view = finder.findRequiredView(source, R.id.lv_base, "field 'listView'");
        target.listView = finder.castView(view, R.id.lv_base, "field 'listView'");
        view = finder.findRequiredView(source, R.id.lv_base_nothave_data, "field 'nullView'");
        // nullView is a plain View, so no cast step is needed.
        target.nullView = view;
    }

    @Override public void reset(T target) {
        target.ptrClassicFrameLayout = null;
        target.loadMoreListViewContainer = null;
        target.listView = null;
        target.nullView = null;
    }
}
