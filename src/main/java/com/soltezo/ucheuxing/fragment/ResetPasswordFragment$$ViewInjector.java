/*
 * Binds the views of the reset-password layout to fields of a ResetPasswordFragment and sends
 * clicks on four of those views to the fragment's onClick. inject needs the fragment's view
 * hierarchy to exist already. Each findRequiredView looks its id up in source and fails with the
 * given description if the id is absent, and castView checks that the view has the expected type.
 * reset clears the same eight fields again.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxinglibs.view.ClearEditText;
import com.soltezo.ucheuxinglibs.view.HFButton;

public class ResetPasswordFragment$$ViewInjector<T extends ResetPasswordFragment>
        implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T fragment, Object source)
  {
    // getVerification is kept as a plain View, so no cast is needed. The description text only
    // shows up in the error raised when the id is missing.
    fragment.getVerification = (finder.findRequiredView(source, R.id.registration_get_verification, "field 'getVerification' and method 'onClickEvent'"));
    // Each debounced listener passes the tapped view to onClick, which tells the targets apart by
    // their id.
    fragment.getVerification.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    fragment.phone = ((ClearEditText)finder.castView(finder.findRequiredView(source, R.id.registration_phone_editview, "field 'phone'"), R.id.registration_phone_editview, "field 'phone'"));
    fragment.verificationCode = ((ClearEditText)finder.castView(finder.findRequiredView(source, R.id.registration_verification_editview, "field 'verificationCode'"), R.id.registration_verification_editview, "field 'verificationCode'"));
    fragment.newPwd = ((ClearEditText)finder.castView(finder.findRequiredView(source, R.id.registration_pwd_edittext, "field 'newPwd'"), R.id.registration_pwd_edittext, "field 'newPwd'"));
    // The view is held in a local so one lookup serves both the field and the click listener.
    View btnView = finder.findRequiredView(source, R.id.registration_btn, "field 'btn_ok' and method 'onClickEvent'");
    fragment.btn_ok = ((HFButton)finder.castView(btnView, R.id.registration_btn, "field 'btn_ok'"));
    btnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    fragment.tv_aggrement = ((TextView)finder.castView(finder.findRequiredView(source, R.id.registration_agreement, "field 'tv_aggrement'"), R.id.registration_agreement, "field 'tv_aggrement'"));
    fragment.text = ((TextView)finder.castView(finder.findRequiredView(source, R.id.registration_get_verification_prompt, "field 'text'"), R.id.registration_get_verification_prompt, "field 'text'"));
    View pwdIconView = finder.findRequiredView(source, R.id.pwd_icon, "field 'pwd_icon' and method 'onClickEvent'");
    fragment.pwd_icon = ((ImageView)finder.castView(pwdIconView, R.id.pwd_icon, "field 'pwd_icon'"));
    pwdIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    // The layout's root id gets a listener but no field, and onClick does nothing for this id.
    View registrationView = finder.findRequiredView(source, R.id.fragment_registration, "method 'onClickEvent'");
    registrationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
  }

  /**
   * Nulls every field that inject set, so the fragment no longer refers to those views. The
   * listeners that inject attached stay on the views.
   */
  @Override
  public void reset(T fragment)
  {
    fragment.getVerification = null;
    fragment.phone = null;
    fragment.verificationCode = null;
    fragment.newPwd = null;
    fragment.btn_ok = null;
    fragment.tv_aggrement = null;
    fragment.text = null;
    fragment.pwd_icon = null;
  }
}
