package com.soltezo.ucheuxing.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener bound to the Alipay item; DebouncingOnClickListener drops rapid repeat clicks
 * before they reach onPayClick.
 */
class LeftMenu_MyBalance_Recharge$$ViewInjector$1 extends DebouncingOnClickListener {

    final LeftMenu_MyBalance_Recharge$$ViewInjector injector;
    final LeftMenu_MyBalance_Recharge recharge;

    @Override
    public void doClick(View view) {
        this.recharge.onPayClick(view);
    }

    LeftMenu_MyBalance_Recharge$$ViewInjector$1(LeftMenu_MyBalance_Recharge$$ViewInjector injector, LeftMenu_MyBalance_Recharge leftmenu_mybalance_recharge) {
        this.injector = injector;
        this.recharge = leftmenu_mybalance_recharge;
    }
}
