package com.soltezo.ucheuxing.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes debounced clicks on the WeChat moments share button to onShareClick.
 */
class ShareFragment$$ViewInjector$2 extends DebouncingOnClickListener {
    final ShareFragment$$ViewInjector injector;
    final ShareFragment fragment;

    ShareFragment$$ViewInjector$2(ShareFragment$$ViewInjector injector, com.soltezo.ucheuxing.fragment.ShareFragment fragment) {
        super();
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onShareClick(view);
    }
}
