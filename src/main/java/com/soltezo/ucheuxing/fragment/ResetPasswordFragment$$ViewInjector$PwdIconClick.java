package com.soltezo.ucheuxing.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced forwarder for the password eye icon. It sends the tap to the fragment's shared
 * onClick.
 */
class ResetPasswordFragment$$ViewInjector$PwdIconClick extends DebouncingOnClickListener {
  final ResetPasswordFragment$$ViewInjector injector;
  final ResetPasswordFragment fragment;

  ResetPasswordFragment$$ViewInjector$PwdIconClick(ResetPasswordFragment$$ViewInjector injector, ResetPasswordFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onClick(view);
  }
}
