package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.view.BaseItem;

public class SettingAboutUsFragment$$ViewInjector<T extends SettingAboutUsFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so a layout missing any of these ids fails at injection with
        // the quoted field name rather than later with a null.
        view = finder.castView((View) finder.findRequiredView(source, R.id.about_us_v, "field 'textViewV'"), R.id.about_us_v, "field 'textViewV'");
        target.textViewV = (TextView) view;
        // The same view is both cast into a field and given a click listener, so each item needs
        // exactly one id matching both uses.
        view = (View) finder.findRequiredView(source, R.id.about_us_web, "field 'web' and method 'onClick'");
        target.web = (BaseItem) finder.castView(view, R.id.about_us_web, "field 'web'");
        view.setOnClickListener(new SettingAboutUsFragment$$ViewInjector$1(this, target));
        view = (View) finder.findRequiredView(source, R.id.about_us_wx, "field 'wx' and method 'onClick'");
        target.wx = (BaseItem) finder.castView(view, R.id.about_us_wx, "field 'wx'");
        view.setOnClickListener(new SettingAboutUsFragment$$ViewInjector$2(this, target));
        view = (View) finder.findRequiredView(source, R.id.about_us_phone, "field 'phone' and method 'onClick'");
        target.phone = (BaseItem) finder.castView(view, R.id.about_us_phone, "field 'phone'");
        view.setOnClickListener(new SettingAboutUsFragment$$ViewInjector$3(this, target));
    }

    @Override
    public void reset(T target) {
        target.textViewV = null;
        target.web = null;
        target.wx = null;
        target.phone = null;
    }
}
