package com.soltezo.ucheuxing.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced forwarder for the confirm button. It sends the tap to the fragment's shared onClick.
 */
class ResetPasswordFragment$$ViewInjector$ConfirmClick extends DebouncingOnClickListener {
  final ResetPasswordFragment$$ViewInjector injector;
  final ResetPasswordFragment fragment;

  ResetPasswordFragment$$ViewInjector$ConfirmClick(ResetPasswordFragment$$ViewInjector injector, ResetPasswordFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onClick(view);
  }
}
