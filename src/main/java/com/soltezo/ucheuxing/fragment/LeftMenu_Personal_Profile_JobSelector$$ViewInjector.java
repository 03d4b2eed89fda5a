/*
 * Binds the job selector fragment's views. inject looks up the pull-to-refresh frame and the list
 * view in the source by id and stores them in the target's fields. reset sets both fields back to
 * null, so the fragment no longer holds those views.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.soltezo.ucheuxing.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class LeftMenu_Personal_Profile_JobSelector$$ViewInjector
  <T extends com.soltezo.ucheuxing.fragment.LeftMenu_Personal_Profile_JobSelector> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing, so a layout
    // without base_ptr or lv_base stops injection at that point.
    view = finder.findRequiredView(source, R.id.base_ptr, "field 'ptrClassicFrameLayout'");
    target.ptrClassicFrameLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.base_ptr, "field 'ptrClassicFrameLayout'");
    view = finder.findRequiredView(source, R.id.lv_base, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.lv_base, "field 'mListView'");
  }

  @Override
  public void reset(T target) {
    target.ptrClassicFrameLayout = null;
    target.mListView = null;
  }
}
