package com.soltezo.ucheuxing.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click listener for the cancel button, which passes the click to the holder.
 */
class BookOrderAdapter$ViewHolder$$ViewInjector$2
        extends DebouncingOnClickListener {
    final BookOrderAdapter$ViewHolder$$ViewInjector injector;
    final BookOrderAdapter.ViewHolder holder;

    BookOrderAdapter$ViewHolder$$ViewInjector$2(BookOrderAdapter$ViewHolder$$ViewInjector injector, BookOrderAdapter.ViewHolder target) {
        this.injector = injector;
        this.holder = target;
    }

    @Override
    public void doClick(View view) {
        this.holder.onClickEvent(view);
    }
}
