package com.soltezo.ucheuxing.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks on the wx item to the fragment's shared onClick, so rapid repeat taps
 * do not copy twice.
 */
class SettingAboutUsFragment$$ViewInjector$2 extends DebouncingOnClickListener {
    final SettingAboutUsFragment$$ViewInjector injector;
    final SettingAboutUsFragment fragment;

    SettingAboutUsFragment$$ViewInjector$2(SettingAboutUsFragment$$ViewInjector injector,
            SettingAboutUsFragment fragment) {
        super();
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
