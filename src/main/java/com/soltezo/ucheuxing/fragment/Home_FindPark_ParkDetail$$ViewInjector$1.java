package com.soltezo.ucheuxing.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a debounced click on the price arrow to the fragment's onClick. The this$0 field is stored
 * but never read.
 */
class Home_FindPark_ParkDetail$$ViewInjector$1 extends DebouncingOnClickListener {
    final /* synthetic */ Home_FindPark_ParkDetail$$ViewInjector this$0;
    final /* synthetic */ Home_FindPark_ParkDetail val$t;

    Home_FindPark_ParkDetail$$ViewInjector$1(Home_FindPark_ParkDetail$$ViewInjector this$0, Home_FindPark_ParkDetail target) {
        this.this$0 = this$0;
        this.val$t = target;
    }

    @Override
    public void doClick(View view) {
        this.val$t.onClick(view);
    }
}
