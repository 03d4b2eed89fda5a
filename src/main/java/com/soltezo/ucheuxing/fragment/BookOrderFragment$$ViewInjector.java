/*
 * Binds the views of a BookOrderFragment layout to the fragment's fields, and routes clicks on
 * three of those views to its onClickEvent. Each view is found by id in the source and cast to the
 * field's type through the ButterKnife Finder. inject fills twelve fields and sets three
 * listeners, and reset nulls the same twelve fields. Every lookup is a required one, so a missing
 * id makes inject fail, and the quoted text names the field or method in that failure.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxing.R;

import in.srain.cube.image.CubeImageView;

public class BookOrderFragment$$ViewInjector<T extends BookOrderFragment> implements ButterKnife.Injector<T> {
  /**
   * target is final because the anonymous click listeners below capture it and call back into it
   * on every tap.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mParkImg = (CubeImageView) finder.castView(
        finder.findRequiredView(source, R.id.park_img, "field 'mParkImg'"), R.id.park_img, "field 'mParkImg'");
    target.mParkNameView = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.park_name, "field 'mParkNameView'"), R.id.park_name, "field 'mParkNameView'");
    target.mParkPrice = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.park_price, "field 'mParkPrice'"), R.id.park_price, "field 'mParkPrice'");
    // The field name ends in Gg while the id ends in rg; both are used exactly as written here.
    target.mSelectWhichDayGg = (RadioGroup) finder.castView(
        finder.findRequiredView(source, R.id.select_which_day_rg, "field 'mSelectWhichDayGg'"), R.id.select_which_day_rg, "field 'mSelectWhichDayGg'");
    target.mSelectTimeHintView = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.select_time_hint, "field 'mSelectTimeHintView'"), R.id.select_time_hint, "field 'mSelectTimeHintView'");
    target.mReservationDetailView = (LinearLayout) finder.castView(
        finder.findRequiredView(source, R.id.show_reservation_detail, "field 'mReservationDetailView'"), R.id.show_reservation_detail, "field 'mReservationDetailView'");
    target.mEntrancePointView = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.entrance_point, "field 'mEntrancePointView'"), R.id.entrance_point, "field 'mEntrancePointView'");
    target.mDeparturePointView = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.departure_point, "field 'mDeparturePointView'"), R.id.departure_point, "field 'mDeparturePointView'");
    target.mTotalRemianTimeView = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.total_remian_time, "field 'mTotalRemianTimeView'"), R.id.total_remian_time, "field 'mTotalRemianTimeView'");
    target.mEstimatedCostView = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.estimated_cost, "field 'mEstimatedCostView'"), R.id.estimated_cost, "field 'mEstimatedCostView'");
    target.mNoticeView = (TextView) finder.castView(
        finder.findRequiredView(source, R.id.notice_tv, "field 'mNoticeView'"), R.id.notice_tv, "field 'mNoticeView'");
    // The reservation button is both a field and a click target, so it is looked up once and its
    // description names both uses.
    View view =
        finder.findRequiredView(source, R.id.reservation_btn, "field 'reserveBtn' and method 'onClickEvent'");
    target.reserveBtn = (Button) finder.castView(view, R.id.reservation_btn, "field 'reserveBtn'");
    // DebouncingOnClickListener passes the click to doClick only when it is enabled, so a fast
    // repeated tap does not reach onClickEvent twice.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClickEvent(v);
          }
        });
    // park_price_area and select_time_area have no field in the fragment; they are looked up only
    // to attach the shared click handler.
    view = finder.findRequiredView(source, R.id.park_price_area, "method 'onClickEvent'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClickEvent(v);
          }
        });
    view = finder.findRequiredView(source, R.id.select_time_area, "method 'onClickEvent'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClickEvent(v);
          }
        });
  }

  /**
   * reset only nulls the fields. The listeners stay on the views, and they still hold target.
   */
  @Override public void reset(T target) {
    target.mParkImg = null;
    target.mParkNameView = null;
    target.mParkPrice = null;
    target.mSelectWhichDayGg = null;
    target.mSelectTimeHintView = null;
    target.mReservationDetailView = null;
    target.mEntrancePointView = null;
    target.mDeparturePointView = null;
    target.mTotalRemianTimeView = null;
    target.mEstimatedCostView = null;
    target.mNoticeView = null;
    target.reserveBtn = null;
  }
}
