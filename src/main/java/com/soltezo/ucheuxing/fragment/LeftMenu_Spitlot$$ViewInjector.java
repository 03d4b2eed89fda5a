/*
 * Binds the feedback fragment's views. inject looks up the content field, four radio buttons, the
 * submit button and the radio group by id and stores each one in the target. reset sets all seven
 * fields back to null.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxinglibs.view.HFButton;

public class LeftMenu_Spitlot$$ViewInjector<T extends com.soltezo.ucheuxing.fragment.LeftMenu_Spitlot> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_leftmenu_spitlot_content, "field 'spitLotContent'");
    target.spitLotContent = (EditText) finder.castView(view, R.id.et_leftmenu_spitlot_content, "field 'spitLotContent'");
    view = finder.findRequiredView(source, R.id.spitlot_check1, "field 'c1'");
    // The description strings c1 to c4 appear only in the error raised for a missing view; the
    // fields actually set are radioCheck1 to radioCheck4.
    target.radioCheck1 = (RadioButton) finder.castView(view, R.id.spitlot_check1, "field 'c1'");
    view = finder.findRequiredView(source, R.id.spitlot_check2, "field 'c2'");
    target.radioCheck2 = (RadioButton) finder.castView(view, R.id.spitlot_check2, "field 'c2'");
    view = finder.findRequiredView(source, R.id.spitlot_check3, "field 'c3'");
    target.radioCheck3 = (RadioButton) finder.castView(view, R.id.spitlot_check3, "field 'c3'");
    view = finder.findRequiredView(source, R.id.spitlot_check4, "field 'c4'");
    target.radioCheck4 = (RadioButton) finder.castView(view, R.id.spitlot_check4, "field 'c4'");
    view = finder.findRequiredView(source, R.id.hf_leftmenu_spitlot_submmit, "field 'submmit'");
    target.submmit = (HFButton) finder.castView(view, R.id.hf_leftmenu_spitlot_submmit, "field 'submmit'");
    // The radio group is bound after its buttons, but init reads them only after injection
    // has finished.
    view = finder.findRequiredView(source, R.id.spitlot_radiogroup, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.spitlot_radiogroup, "field 'radioGroup'");
  }

  @Override
  public void reset(T target) {
    // All seven fields are cleared so that the fragment drops every view reference it received in
    // inject.
    target.spitLotContent = null;
    target.radioCheck1 = null;
    target.radioCheck2 = null;
    target.radioCheck3 = null;
    target.radioCheck4 = null;
    target.submmit = null;
    target.radioGroup = null;
  }
}
