/*
 * Binds the five view fields of CancleReasonTypeDialogView to views looked up by id in the
 * cancel-reason dialog layout, and clears them again. inject fills each field from the given
 * source; reset sets every field back to null.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.soltezo.ucheuxing.R;

/**
 * 取消理由类型点击弹出框视图绑定类
 */
public class LeftMenuCurrentBookOrderFragment$CancleReasonTypeDialogView$$ViewInjector<T extends LeftMenuCurrentBookOrderFragment.CancleReasonTypeDialogView> implements ButterKnife.Injector<T> {

  /**
   * Each field takes a lookup followed by a cast to its declared type. findRequiredView fails with
   * the quoted field description when an id is absent from source, so all five ids must exist in
   * the view passed in.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_reason_type_rg, "field 'mReasonTypeRg'");
    target.mReasonTypeRg = finder.castView(view, R.id.select_reason_type_rg, "field 'mReasonTypeRg'");
    view = finder.findRequiredView(source, R.id.other_reason_et, "field 'mOtherReasonEt'");
    target.mOtherReasonEt = finder.castView(view, R.id.other_reason_et, "field 'mOtherReasonEt'");
    view = finder.findRequiredView(source, R.id.reason_other, "field 'other'");
    target.other = finder.castView(view, R.id.reason_other, "field 'other'");
    view = finder.findRequiredView(source, R.id.reason_later, "field 'later'");
    target.later = finder.castView(view, R.id.reason_later, "field 'later'");
    view = finder.findRequiredView(source, R.id.reason_mistake, "field 'mistake'");
    target.mistake = finder.castView(view, R.id.reason_mistake, "field 'mistake'");
  }

  /**
   * Nulls all five fields that inject set, dropping the target's references to the views.
   */
  @Override public void reset(T target) {
    target.mReasonTypeRg = null;
    target.mOtherReasonEt = null;
    target.other = null;
    target.later = null;
    target.mistake = null;
  }
}
