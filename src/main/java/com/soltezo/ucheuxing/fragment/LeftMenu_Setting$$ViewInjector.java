/*
 * Binds the settings fragment's views and menu clicks. inject stores the QR code image and the
 * version text in the target. It then attaches a DebouncingOnClickListener to each of five menu
 * items, and each listener forwards the clicked view to onMenuClick, which tells the items apart
 * by id. reset clears the two view fields only.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxing.R;

public class LeftMenu_Setting$$ViewInjector<T extends com.soltezo.ucheuxing.fragment.LeftMenu_Setting> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its description string when the id is absent from the layout, so all
    // seven ids must exist in the settings layout.
    view = finder.findRequiredView(source, R.id.download_iv, "field 'qrCode'");
    target.qrCode = (ImageView) finder.castView(view, R.id.download_iv, "field 'qrCode'");
    view = finder.findRequiredView(source, R.id.setting_v, "field 'textView'");
    target.textView = (TextView) finder.castView(view, R.id.setting_v, "field 'textView'");
    view = finder.findRequiredView(source, R.id.FAQ, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until its reset has been posted to the main
    // thread, so a fast double tap calls onMenuClick once and opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onMenuClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.user_aggrement, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onMenuClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.about, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onMenuClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rating_me, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onMenuClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.exit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onMenuClick(clicked);
      }
    });
  }

  /**
   * Only the two fields are cleared here; the click listeners stay on their views and keep their
   * reference to the target for as long as those views exist.
   */
  @Override
  public void reset(T target) {
    target.qrCode = null;
    target.textView = null;
  }
}
