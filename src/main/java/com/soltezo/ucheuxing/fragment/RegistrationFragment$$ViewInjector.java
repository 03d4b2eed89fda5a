/*
 * Binds the registration screen's views into a RegistrationFragment and routes their clicks to it.
 * inject finds each required view by id in source, casts it to the field's type unless the field
 * is a plain View, and stores it on the target. For five ids it also attaches a debouncing
 * listener that forwards to onClickEvent. reset nulls every field that inject assigned, so it only
 * makes sense after inject, and it leaves the listeners on the views.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxing.R;

public class RegistrationFragment$$ViewInjector<T extends com.soltezo.ucheuxing.fragment.RegistrationFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description when the id is absent from source, so a
        // layout missing any of these ids stops injection instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.registration_get_verification, "field 'getVerification' and method 'onClickEvent'");
        // The field is declared as View, so no castView step is needed.
        target.getVerification = view;
        // Every listener forwards to the same onClickEvent, which tells views apart by id. The
        // debouncing base class drops a click that arrives before the previous one has been
        // re-enabled, so a quick double tap produces one call.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClickEvent(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.registration_phone_editview, "field 'phone'");
        // castView converts to the field's declared type, ClearEditText here, and reports the
        // description if the view has another type.
        target.phone = finder.castView(view, R.id.registration_phone_editview, "field 'phone'");
        view = finder.findRequiredView(source, R.id.registration_verification_editview, "field 'verificationCode'");
        target.verificationCode = finder.castView(view, R.id.registration_verification_editview, "field 'verificationCode'");
        view = finder.findRequiredView(source, R.id.registration_pwd_edittext, "field 'newPwd'");
        target.newPwd = finder.castView(view, R.id.registration_pwd_edittext, "field 'newPwd'");
        view = finder.findRequiredView(source, R.id.registration_check, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.registration_check, "field 'checkBox'");
        view = finder.findRequiredView(source, R.id.registration_btn, "field 'mRegisterBtn' and method 'onClickEvent'");
        target.mRegisterBtn = finder.castView(view, R.id.registration_btn, "field 'mRegisterBtn'");
        // view still holds the register button found above, so the listener goes on the same view
        // that fills mRegisterBtn.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClickEvent(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.registration_get_verification_prompt, "field 'text'");
        target.text = finder.castView(view, R.id.registration_get_verification_prompt, "field 'text'");
        view = finder.findRequiredView(source, R.id.pwd_icon, "field 'pwd_icon' and method 'onClickEvent'");
        target.pwd_icon = finder.castView(view, R.id.pwd_icon, "field 'pwd_icon'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClickEvent(v);
                    }
                });
        // The root layout and the agreement link only get a listener; no field keeps them.
        view = finder.findRequiredView(source, R.id.fragment_registration, "method 'onClickEvent'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClickEvent(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.registration_agreement, "method 'onClickEvent'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClickEvent(v);
                    }
                });
    }

    @Override
    public void reset(T target) {
        // All eight references set in inject are cleared here; the click listeners are not
        // removed.
        target.getVerification = null;
        target.phone = null;
        target.verificationCode = null;
        target.newPwd = null;
        target.checkBox = null;
        target.mRegisterBtn = null;
        target.text = null;
        target.pwd_icon = null;
    }
}
