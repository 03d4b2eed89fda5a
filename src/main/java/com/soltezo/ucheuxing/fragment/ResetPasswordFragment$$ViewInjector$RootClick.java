package com.soltezo.ucheuxing.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced forwarder for the root view. Its tap is routed to onClick, where it falls into an
 * empty case.
 */
class ResetPasswordFragment$$ViewInjector$RootClick extends DebouncingOnClickListener {
  final ResetPasswordFragment$$ViewInjector injector;
  final ResetPasswordFragment fragment;

  ResetPasswordFragment$$ViewInjector$RootClick(ResetPasswordFragment$$ViewInjector injector, ResetPasswordFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onClick(view);
  }
}
