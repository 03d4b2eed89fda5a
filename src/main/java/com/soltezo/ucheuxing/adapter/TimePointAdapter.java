/*
 * Lays out TimePoint entries as fixed-size grid cells whose look follows each point's status.
 * getView inflates or reuses a cell, sets its size and hands the point to the ViewHolder. The
 * holder's bind either empties the cell for BLANK points or writes the time, dot and description.
 * Because bind can remove a cell's children, getView checks for that before reusing a view.
 */
package com.soltezo.ucheuxing.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.bean.TimePoint;

import in.srain.cube.util.LocalDisplay;

import java.util.List;

/**
 * Grid adapter for TimePoints, with every cell sized to one fifth of LocalDisplay.SCREEN_WIDTH_PIXELS.
 */
public class TimePointAdapter extends BaseAdapter {
    private Context context;

    private List<TimePoint> points;

    private int itemWidth;
    private int itemHeight;

    private Resources resources = null;

    public TimePointAdapter(Context context, List<TimePoint> points) {
        this.context = context;
        this.points = points;
        this.itemWidth = LocalDisplay.SCREEN_WIDTH_PIXELS/5;
        // Height keeps a 150:170 width-to-height ratio with integer math: a 1080-pixel screen
        // gives a width of 216 and a height of 216 * 170 / 150 = 244.
        this.itemHeight = this.itemWidth * 170 / 150;
        this.resources = context.getResources();
    }

    public void setPoints(List<TimePoint> points) {
        this.points = points;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // points must be non-null, since its size is read directly.
        return points.size();
    }

    public TimePoint getPoint(int position) {
        return points.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getPoint(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are distinct within one list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view that is not a LinearLayout, or a cell a BLANK point emptied, is inflated
        // afresh instead of reused.
        if (convertView == null || !(convertView instanceof LinearLayout)
                || ((LinearLayout) convertView).getChildCount() == 0) {
            convertView = View.inflate(context, R.layout.time_point_item, null);
            holder = new ViewHolder(convertView, resources);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call so that reused and new cells both get the computed grid size.
        convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
        holder.bind(getPoint(position));
        return convertView;
    }

    static class ViewHolder {

        @InjectView(R.id.dot_bg)
        ImageView mDotBgView;

        @InjectView(R.id.time_point)
        TextView mTimePointView;

        @InjectView(R.id.desc)
        TextView mDescView;

        LinearLayout container;

        TimePoint point = null;

        Resources resources;

        ViewHolder(View view, Resources resources) {
            this.container = (LinearLayout) view;
            this.resources = resources;
            ButterKnife.inject(this, view);
        }

        public void bind(TimePoint point) {
            if (point.status == TimePoint.TimePointStatus.BLANK) {
                // Removing the children leaves an empty LinearLayout, which getView then treats as
                // not reusable.
                this.container.removeAllViews();
                return;
            }

            this.point = point;

            mTimePointView.setText(point.time);
            mTimePointView.setTextColor(resources.getColor(point.getTimeTextColorRes()));

            // The dot and the description are cleared first so that a reused cell does not keep
            // what an earlier point showed.
            mDotBgView.setImageDrawable(null);

            mDescView.setVisibility(View.INVISIBLE);

            switch (point.status) {
                case ENTRANCE:
                case DEPARTURE:
                    mDotBgView.setImageResource(point.getDotBgDrawableRes());
                    mDescView.setText(point.getDescStr());
                    mDescView.setTextColor(resources.getColor(point.getDescTextColorRes()));
                    mDescView.setVisibility(View.VISIBLE);
                    // For entrance and departure points the time text turns white over the dot,
                    // replacing the color set above.
                    mTimePointView.setTextColor(resources.getColor(R.color.white));
                    break;
                default:
                    break;
            }
        }
    }

}
