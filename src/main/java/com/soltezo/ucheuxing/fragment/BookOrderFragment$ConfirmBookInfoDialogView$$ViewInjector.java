/*
 * Binds the date, entrance time and departure time TextViews of the booking confirmation dialog
 * onto a ConfirmBookInfoDialogView, each through a required lookup by id.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soltezo.ucheuxing.R;

public class BookOrderFragment$ConfirmBookInfoDialogView$$ViewInjector<T extends BookOrderFragment.ConfirmBookInfoDialogView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mDate = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.date, "field 'mDate'"), R.id.date, "field 'mDate'");
    target.mEnteranceTime = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.enterance_time, "field 'mEnteranceTime'"), R.id.enterance_time, "field 'mEnteranceTime'");
    target.mDepartureTime = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.departure_time, "field 'mDepartureTime'"), R.id.departure_time, "field 'mDepartureTime'");
  }

  /**
   * Clears the three bound views; the dialog holder fills them itself right after inject.
   */
  @Override public void reset(T target) {
    target.mDate = null;
    target.mEnteranceTime = null;
    target.mDepartureTime = null;
  }
}
