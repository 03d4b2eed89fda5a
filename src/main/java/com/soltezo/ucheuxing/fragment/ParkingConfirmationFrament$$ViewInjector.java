/*
 * Binds ParkingConfirmationFrament's user picture, name, code and path views and its confirm
 * button. Taps on that button go to the fragment's onClick through a debouncing listener. reset
 * clears all five fields but leaves the listener on the view itself.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxing.R;

public class ParkingConfirmationFrament$$ViewInjector<T extends ParkingConfirmationFrament> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The id keeps its own spelling, parking_confirmation_user_iamge, so renaming it in the
        // layout means changing it here too.
        view = finder.findRequiredView(source, R.id.parking_confirmation_user_iamge, "field 'userImage'");
        target.userImage = finder.castView(view, R.id.parking_confirmation_user_iamge, "field 'userImage'");
        view = finder.findRequiredView(source, R.id.parking_confirmation_user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.parking_confirmation_user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.parking_confirmation_user_code, "field 'userCode'");
        target.userCode = finder.castView(view, R.id.parking_confirmation_user_code, "field 'userCode'");
        view = finder.findRequiredView(source, R.id.parking_confirmation_user_path, "field 'userPath'");
        target.userPath = finder.castView(view, R.id.parking_confirmation_user_path, "field 'userPath'");
        // The confirm button is both a field and the click target, so one id serves both uses.
        view = finder.findRequiredView(source, R.id.parking_confirmation_btn, "field 'confirmButton' and method 'onClick'");
        // The cast and the listener use the same view, so the stored button is the one whose taps
        // reach onClick.
        target.confirmButton = finder.castView(view, R.id.parking_confirmation_btn, "field 'confirmButton'");
        // target is final so that the anonymous listener can still call it after inject returns.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.userImage = null;
        target.userName = null;
        target.userCode = null;
        target.userPath = null;
        target.confirmButton = null;
    }
}
