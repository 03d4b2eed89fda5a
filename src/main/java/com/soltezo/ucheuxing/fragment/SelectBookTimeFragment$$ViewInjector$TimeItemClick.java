package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Plain item listener that forwards grid taps to the fragment. Unlike the click forwarders, it has
 * no debouncing.
 */
class SelectBookTimeFragment$$ViewInjector$TimeItemClick implements AdapterView.OnItemClickListener {
  final SelectBookTimeFragment$$ViewInjector injector;
  final SelectBookTimeFragment fragment;

  SelectBookTimeFragment$$ViewInjector$TimeItemClick(SelectBookTimeFragment$$ViewInjector injector, SelectBookTimeFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    this.fragment.onItemClick(parent, view, position, id);
  }
}
