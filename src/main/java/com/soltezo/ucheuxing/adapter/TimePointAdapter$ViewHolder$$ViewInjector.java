/*
 * Looks up the dot background image, the time text and the description text of a time-point cell
 * by id and stores them on a TimePointAdapter.ViewHolder. Each lookup uses findRequiredView, which
 * stops with an error naming the field when the id is missing. reset sets all three fields back to
 * null.
 */
package com.soltezo.ucheuxing.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soltezo.ucheuxing.R;

public class TimePointAdapter$ViewHolder$$ViewInjector<T extends TimePointAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dot_bg, "field 'mDotBgView'");
        target.mDotBgView = (ImageView) finder.castView(view, R.id.dot_bg, "field 'mDotBgView'");
        view = finder.findRequiredView(source, R.id.time_point, "field 'mTimePointView'");
        target.mTimePointView = (TextView) finder.castView(view, R.id.time_point, "field 'mTimePointView'");
        view = finder.findRequiredView(source, R.id.desc, "field 'mDescView'");
        target.mDescView = (TextView) finder.castView(view, R.id.desc, "field 'mDescView'");
    }

    @Override
    public void reset(T target) {
        target.mDotBgView = null;
        target.mTimePointView = null;
        target.mDescView = null;
    }
}
