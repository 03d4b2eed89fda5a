package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.view.LeftMenuMyBalanceRechargeItem;

public class LeftMenu_MyBalance_Recharge$$ViewInjector<T extends LeftMenu_MyBalance_Recharge>
    implements ButterKnife.Injector<T>
{

    @Override
    public void inject(ButterKnife.Finder finder, final T leftmenu_mybalance_recharge, Object obj)
    {
        // Each view is looked up, then cast-checked against the same id; the description string
        // names the field if either step fails.
        leftmenu_mybalance_recharge.radioGroup = (RadioGroup)finder.castView((View)finder.findRequiredView(obj, R.id.balance_radiogroup, "field 'radioGroup'"), R.id.balance_radiogroup, "field 'radioGroup'");
        leftmenu_mybalance_recharge.radioButton10 = (RadioButton)finder.castView((View)finder.findRequiredView(obj, R.id.balance_choice_10, "field 'radioButton10'"), R.id.balance_choice_10, "field 'radioButton10'");
        leftmenu_mybalance_recharge.radioButton20 = (RadioButton)finder.castView((View)finder.findRequiredView(obj, R.id.balance_choice_20, "field 'radioButton20'"), R.id.balance_choice_20, "field 'radioButton20'");
        leftmenu_mybalance_recharge.radioButton50 = (RadioButton)finder.castView((View)finder.findRequiredView(obj, R.id.balance_choice_50, "field 'radioButton50'"), R.id.balance_choice_50, "field 'radioButton50'");
        leftmenu_mybalance_recharge.radioButton100 = (RadioButton)finder.castView((View)finder.findRequiredView(obj, R.id.balance_choice_100, "field 'radioButton100'"), R.id.balance_choice_100, "field 'radioButton100'");
        leftmenu_mybalance_recharge.moneyEditText = (EditText)finder.castView((View)finder.findRequiredView(obj, R.id.balance_pay_edit, "field 'moneyEditText'"), R.id.balance_pay_edit, "field 'moneyEditText'");
        // The zfb view is kept in a local so the same view gets both the field and the click
        // listener.
        View view = (View)finder.findRequiredView(obj, R.id.balance_pay_zfb, "field 'zfb' and method 'onClick'");
        leftmenu_mybalance_recharge.zfb = (LeftMenuMyBalanceRechargeItem)finder.castView(view, R.id.balance_pay_zfb, "field 'zfb'");
        // One listener per pay item; both lead to onPayClick, which tells them apart by view id.
        // Click listener bound to the Alipay item; DebouncingOnClickListener drops rapid repeat clicks
        // before they reach onPayClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                leftmenu_mybalance_recharge.onPayClick(v);
            }
        });
        View wxView = (View)finder.findRequiredView(obj, R.id.balance_pay_wx, "field 'wx' and method 'onClick'");
        leftmenu_mybalance_recharge.wx = (LeftMenuMyBalanceRechargeItem)finder.castView(wxView, R.id.balance_pay_wx, "field 'wx'");
        // Click listener bound to the WeChat item; like the first listener it goes through debouncing and
        // then onPayClick.
        wxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                leftmenu_mybalance_recharge.onPayClick(v);
            }
        });
    }

    @Override
    public void reset(T leftmenu_mybalance_recharge)
    {
        // Clears every injected view reference so the fragment holds no views once reset runs.
        leftmenu_mybalance_recharge.radioGroup = null;
        leftmenu_mybalance_recharge.radioButton10 = null;
        leftmenu_mybalance_recharge.radioButton20 = null;
        leftmenu_mybalance_recharge.radioButton50 = null;
        leftmenu_mybalance_recharge.radioButton100 = null;
        leftmenu_mybalance_recharge.moneyEditText = null;
        leftmenu_mybalance_recharge.zfb = null;
        leftmenu_mybalance_recharge.wx = null;
    }
}
