/*
 * Describes one slot on a time line by position, time text and status, and maps the status to the
 * text colour, dot drawable, label and label colour a view needs to draw it. Each mapping method
 * switches on status and falls back to a default for any status it does not name.
 */
package com.soltezo.ucheuxing.bean;

import com.soltezo.ucheuxing.R;

import java.io.Serializable;

public class TimePoint implements Serializable {

    public int position;
    public String time;
    public TimePointStatus status;

    public TimePoint() {
        super();
    }

    @Override
    public String toString() {
        return "TimePoint{" +
                "position=" + position +
                ", time='" + time + '\'' +
                ", status=" + status +
                '}';
    }

    public static enum TimePointStatus {
        ENTRANCE, REMAIN, DEPARTURE, AVAILABLE, UNAVAILABLE, BLANK
    }

    public int getTimeTextColorRes() {
        // The unavailable colour is the fallback, so UNAVAILABLE and BLANK keep it.
        int r = R.color.unavailable_time_text_color;
        switch (status) {
            case AVAILABLE:
                r = R.color.available_time_text_color;
                break;
            case ENTRANCE:
                r = R.color.white;
                break;
            case DEPARTURE:
                r = R.color.white;
                break;
            case REMAIN:
                r = R.color.remain_time_text_color;
                break;
            default:
                break;
        }

        return r;
    }

    public int getDotBgDrawableRes() {
        // -1 means no dot; only ENTRANCE (green) and DEPARTURE (red) get a drawable, so -1 tells
        // the caller there is nothing to draw.
        int r = -1;
        switch (status) {
            case ENTRANCE:
                r = R.drawable.dot_green;
                break;
            case DEPARTURE:
                r = R.drawable.dot_red;
                break;
            default:
                break;
        }

        return r;

    }

    public String getDescStr() {
        // Only ENTRANCE and DEPARTURE get a label, the Chinese words for entering and leaving;
        // every other status returns an empty string.
        String s = "";
        switch (status) {
            case ENTRANCE:
                s = "入场";
                break;
            case DEPARTURE:
                s = "离场";
                break;
            default:
                break;
        }
        return s;
    }

    public int getDescTextColorRes() {
        // ENTRANCE keeps this default colour, and only DEPARTURE switches to red.
        int r = R.color.remain_time_text_color;

        switch (status) {
            case ENTRANCE:
                break;
            case DEPARTURE:
                r = R.color.departure_desc_red;
                break;
            default:
                break;
        }

        return r;
    }
}
