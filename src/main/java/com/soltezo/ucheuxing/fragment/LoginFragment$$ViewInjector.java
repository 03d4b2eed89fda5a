/*
 * Binds LoginFragment's views and click handlers through ButterKnife. inject looks up each
 * required view in the source by id, casts three of them into the target's fields, and attaches a
 * DebouncingOnClickListener to four views. Each of those listeners forwards to target.onClick.
 * reset clears only the three view fields and leaves the listeners on the views.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxing.R;

public class LoginFragment$$ViewInjector<T extends LoginFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.login_user_name_edittext, "field 'userName'");
        target.userName = (com.soltezo.ucheuxinglibs.view.ClearEditText)
                finder.castView(view, R.id.login_user_name_edittext, "field 'userName'");
        view = finder.findRequiredView(source, R.id.login_pwd_edittext, "field 'pwd'");
        target.pwd = (com.soltezo.ucheuxinglibs.view.ClearEditText)
                finder.castView(view, R.id.login_pwd_edittext, "field 'pwd'");
        // The pwd_icon view both fills a field and gets a listener, so its description names both
        // uses for the failure message findRequiredView gives when the id is missing.
        view = finder.findRequiredView(source, R.id.pwd_icon, "field 'pwd_icon' and method 'onClickEvent'");
        target.pwd_icon = (ImageView) finder.castView(view, R.id.pwd_icon, "field 'pwd_icon'");
        // Debouncing collapses rapid repeated taps, so a double tap does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The buttons only get a listener; no field keeps them, so reset has nothing to clear for
        // them.
        view = finder.findRequiredView(source, R.id.login_btn_res, "method 'onClickEvent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.login_btn_login, "method 'onClickEvent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.login_forget_pwd, "method 'onClickEvent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void reset(T target) {
        // After reset these fields are null, so the fragment must not touch them until inject runs
        // again.
        target.userName = null;
        target.pwd = null;
        target.pwd_icon = null;
    }
}
