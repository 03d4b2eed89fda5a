/*
 * ButterKnife binder for the recharge fragment. inject finds each required view by resource id in
 * source, casts it to the field's type and assigns it to target. The quoted description strings
 * are used only in the error raised when a view is missing or has the wrong type. Both payment
 * items also get a debouncing click listener that calls onPayClick. reset nulls the same fields,
 * so inject must run before the fragment's init reads them.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.view.LeftMenuMyBalanceRechargeItem;

/**
 * The type parameter lets the same binder serve LeftMenu_MyBalance_Recharge and any subclass of
 * it.
 */
public class LeftMenu_MyBalance_Recharge$$ViewInjector<T extends LeftMenu_MyBalance_Recharge>
    implements ButterKnife.Injector<T>
{

    /**
     * target is final because the anonymous click listeners below capture it.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        target.radioGroup = (RadioGroup)finder.castView(finder.findRequiredView(source, R.id.balance_radiogroup, "field 'radioGroup'"), R.id.balance_radiogroup, "field 'radioGroup'");
        target.radioButton10 = (RadioButton)finder.castView(finder.findRequiredView(source, R.id.balance_choice_10, "field 'radioButton10'"), R.id.balance_choice_10, "field 'radioButton10'");
        target.radioButton20 = (RadioButton)finder.castView(finder.findRequiredView(source, R.id.balance_choice_20, "field 'radioButton20'"), R.id.balance_choice_20, "field 'radioButton20'");
        target.radioButton50 = (RadioButton)finder.castView(finder.findRequiredView(source, R.id.balance_choice_50, "field 'radioButton50'"), R.id.balance_choice_50, "field 'radioButton50'");
        target.radioButton100 = (RadioButton)finder.castView(finder.findRequiredView(source, R.id.balance_choice_100, "field 'radioButton100'"), R.id.balance_choice_100, "field 'radioButton100'");
        target.moneyEditText = (EditText)finder.castView(finder.findRequiredView(source, R.id.balance_pay_edit, "field 'moneyEditText'"), R.id.balance_pay_edit, "field 'moneyEditText'");
        // The view is held in a local so the same lookup serves both the field assignment and the
        // listener registration.
        View view = finder.findRequiredView(source, R.id.balance_pay_zfb, "field 'zfb' and method 'onClick'");
        target.zfb = (LeftMenuMyBalanceRechargeItem)finder.castView(view, R.id.balance_pay_zfb, "field 'zfb'");
        // One listener per pay item; both lead to onPayClick, which tells them apart by view id.
        // Click listener bound to the Alipay item; DebouncingOnClickListener drops rapid repeat clicks
        // before they reach onPayClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPayClick(v);
            }
        });
        // Same pattern as the Alipay item, with its own debouncing listener.
        View wxView = finder.findRequiredView(source, R.id.balance_pay_wx, "field 'wx' and method 'onClick'");
        target.wx = (LeftMenuMyBalanceRechargeItem)finder.castView(wxView, R.id.balance_pay_wx, "field 'wx'");
        wxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPayClick(v);
            }
        });
    }

    /**
     * Clears the eight fields that inject set. The click listeners stay attached to the views.
     */
    @Override
    public void reset(T target)
    {
        target.radioGroup = null;
        target.radioButton10 = null;
        target.radioButton20 = null;
        target.radioButton50 = null;
        target.radioButton100 = null;
        target.moneyEditText = null;
        target.zfb = null;
        target.wx = null;
    }
}
