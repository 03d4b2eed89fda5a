/*
 * Binds ParkPriceFragment's ten text fields to their views: a first price, a second price, a
 * charge unit and a note for the day and again for the night, then the day and night time labels.
 * No click handlers are set. reset nulls every field that inject bound, so no view references
 * remain once it runs.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soltezo.ucheuxing.R;

public class ParkPriceFragment$$ViewInjector<T extends ParkPriceFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each pair looks up a required view by id and casts it to the field's type. A missing id
        // or a wrong type stops injection, and the error names the quoted field.
        view = finder.findRequiredView(source, R.id.day_first_price, "field 'dayFirst'");
        target.dayFirst = finder.castView(view, R.id.day_first_price, "field 'dayFirst'");
        view = finder.findRequiredView(source, R.id.day_second_price, "field 'daySecond'");
        target.daySecond = finder.castView(view, R.id.day_second_price, "field 'daySecond'");
        view = finder.findRequiredView(source, R.id.day_charge_unit, "field 'dayCharge'");
        target.dayCharge = finder.castView(view, R.id.day_charge_unit, "field 'dayCharge'");
        view = finder.findRequiredView(source, R.id.day_note_area, "field 'dayNote'");
        target.dayNote = finder.castView(view, R.id.day_note_area, "field 'dayNote'");
        // The night fields mirror the four day fields in the same order.
        view = finder.findRequiredView(source, R.id.night_first_price, "field 'nightFirst'");
        target.nightFirst = finder.castView(view, R.id.night_first_price, "field 'nightFirst'");
        view = finder.findRequiredView(source, R.id.night_second_price, "field 'nightSecond'");
        target.nightSecond = finder.castView(view, R.id.night_second_price, "field 'nightSecond'");
        view = finder.findRequiredView(source, R.id.night_charge_unit, "field 'nightCharge'");
        target.nightCharge = finder.castView(view, R.id.night_charge_unit, "field 'nightCharge'");
        view = finder.findRequiredView(source, R.id.night_note_area, "field 'nightNote'");
        target.nightNote = finder.castView(view, R.id.night_note_area, "field 'nightNote'");
        // The time labels are bound after the prices; the order has no effect, because each lookup
        // is independent.
        view = finder.findRequiredView(source, R.id.day_time, "field 'dayTime'");
        target.dayTime = finder.castView(view, R.id.day_time, "field 'dayTime'");
        view = finder.findRequiredView(source, R.id.night_time, "field 'nightTime'");
        target.nightTime = finder.castView(view, R.id.night_time, "field 'nightTime'");
    }

    @Override
    public void reset(T target) {
        // Nulls all ten fields in the order they were bound; any field added to inject needs a
        // matching line here.
        target.dayFirst = null;
        target.daySecond = null;
        target.dayCharge = null;
        target.dayNote = null;
        target.nightFirst = null;
        target.nightSecond = null;
        target.nightCharge = null;
        target.nightNote = null;
        target.dayTime = null;
        target.nightTime = null;
    }
}
