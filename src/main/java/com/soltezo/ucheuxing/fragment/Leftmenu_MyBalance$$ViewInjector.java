package com.soltezo.ucheuxing.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxing.R;

/**
 * Binds Leftmenu_MyBalance to its layout. It looks up the balance text view into the number field
 * and points two buttons at the fragment's onClick through a debouncing listener. reset clears
 * only number, because the buttons are never stored on the target.
 */
public class Leftmenu_MyBalance$$ViewInjector<T extends Leftmenu_MyBalance> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is missing from the layout,
        // rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.tv_leftmenu_balance_number, "field 'number'");
        target.number = finder.castView(view, R.id.tv_leftmenu_balance_number, "field 'number'");
        // Both buttons go to the fragment's shared onClick, which tells them apart by id.
        view = finder.findRequiredView(source, R.id.tv_leftmenu_balance_detail, "method 'onClick'");
        // The debouncing listener collapses rapid repeat taps into a single onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.balance_pay_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.number = null;
    }
}
