/*
 * Wires the about-us fragment to its layout by finding each required view by id and storing it in
 * the target's matching field. The three clickable rows also get a debouncing listener that
 * forwards to the target's single onClick. inject must run before the target touches these fields,
 * and reset nulls the same four fields so the target stops holding the views.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.view.BaseItem;

public class SettingAboutUsFragment$$ViewInjector<T extends SettingAboutUsFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, using the description string in its
        // message, so a layout missing any of these ids fails here at injection.
        view = finder.castView(finder.findRequiredView(source, R.id.about_us_v, "field 'textViewV'"), R.id.about_us_v, "field 'textViewV'");
        target.textViewV = (TextView) view;
        // The listener is attached to the found view itself; the cast result only fills the field.
        view = finder.findRequiredView(source, R.id.about_us_web, "field 'web' and method 'onClick'");
        target.web = (BaseItem) finder.castView(view, R.id.about_us_web, "field 'web'");
        // A debouncing listener drops a click that arrives right after another, so a double tap
        // reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.about_us_wx, "field 'wx' and method 'onClick'");
        target.wx = (BaseItem) finder.castView(view, R.id.about_us_wx, "field 'wx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.about_us_phone, "field 'phone' and method 'onClick'");
        target.phone = (BaseItem) finder.castView(view, R.id.about_us_phone, "field 'phone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.textViewV = null;
        target.web = null;
        target.wx = null;
        target.phone = null;
    }
}
