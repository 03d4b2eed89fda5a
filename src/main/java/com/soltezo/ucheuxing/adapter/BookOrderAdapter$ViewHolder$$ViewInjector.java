/*
 * Binds a BookOrderAdapter row holder to its views. inject looks up each required id in the
 * source, casts the view to the field's type and stores it on the holder, and reset clears those
 * fields again. The entrance, cancel and go-there buttons also get a listener that forwards to the
 * holder's onClickEvent, while the departure button is only assigned. The quoted field and method
 * names are the description used in the error raised when a required view is absent or has the
 * wrong type.
 */
package com.soltezo.ucheuxing.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxing.R;

public class BookOrderAdapter$ViewHolder$$ViewInjector<T extends BookOrderAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mPlateNo = ((TextView) finder.castView(finder.findRequiredView(source, R.id.plate_no, "field 'mPlateNo'"), R.id.plate_no, "field 'mPlateNo'"));
        target.mParkName = ((TextView) finder.castView(finder.findRequiredView(source, R.id.park_name, "field 'mParkName'"), R.id.park_name, "field 'mParkName'"));
        target.mBookTime = ((TextView) finder.castView(finder.findRequiredView(source, R.id.book_time, "field 'mBookTime'"), R.id.book_time, "field 'mBookTime'"));
        target.mParkLotNo = ((TextView) finder.castView(finder.findRequiredView(source, R.id.park_lot_no, "field 'mParkLotNo'"), R.id.park_lot_no, "field 'mParkLotNo'"));
        target.mWhichDay = ((TextView) finder.castView(finder.findRequiredView(source, R.id.which_day, "field 'mWhichDay'"), R.id.which_day, "field 'mWhichDay'"));
        target.mWhichDate = ((TextView) finder.castView(finder.findRequiredView(source, R.id.which_date, "field 'mWhichDate'"), R.id.which_date, "field 'mWhichDate'"));
        target.mWhichDayBg = ((ImageView) finder.castView(finder.findRequiredView(source, R.id.which_day_bg, "field 'mWhichDayBg'"), R.id.which_day_bg, "field 'mWhichDayBg'"));
        View view;
        // This single lookup feeds both the field and the click listener, so its description names
        // both.
        view = finder.findRequiredView(source, R.id.enterance_btn, "field 'mEnteranceBtn' and method 'onClickEvent'");
        target.mEnteranceBtn = ((Button) finder.castView(view, R.id.enterance_btn, "field 'mEnteranceBtn'"));
        // The debouncing listener drops further taps until the main thread has run again, so a
        // quick double tap posts one event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        target.mDepartureBtn = ((Button) finder.castView(finder.findRequiredView(source, R.id.departure_btn, "field 'mDepartureBtn'"), R.id.departure_btn, "field 'mDepartureBtn'"));
        view = finder.findRequiredView(source, R.id.cancle_btn, "field 'mCancleBtn' and method 'onClickEvent'");
        target.mCancleBtn = ((Button) finder.castView(view, R.id.cancle_btn, "field 'mCancleBtn'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
        view = finder.findRequiredView(source, R.id.gothere_btn, "field 'mGoThere' and method 'onClickEvent'");
        target.mGoThere = ((Button) finder.castView(view, R.id.gothere_btn, "field 'mGoThere'"));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvent(v);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the holder's fields are cleared; the listeners set in inject stay on the views.
        target.mPlateNo = null;
        target.mParkName = null;
        target.mBookTime = null;
        target.mParkLotNo = null;
        target.mWhichDay = null;
        target.mWhichDate = null;
        target.mWhichDayBg = null;
        target.mEnteranceBtn = null;
        target.mDepartureBtn = null;
        target.mCancleBtn = null;
        target.mGoThere = null;
    }
}
