package com.soltezo.ucheuxing.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.soltezo.ucheuxing.MainUI;

import in.srain.cube.mints.base.TitleBaseFragmentWhite;

import java.io.Serializable;

/**
 * A page under the white title bar: inflates getLayoutId(), injects its views, shows getTitle()
 * (a String, an Integer string resource, or null for none) and then calls init(). The opener's
 * data arrives in onEnter(Object), before the view exists.
 */
public abstract class MyTitleBaseFragment<T extends MainUI> extends TitleBaseFragmentWhite {
    public T activity;
    public MainUI mainUI;
    public Context context;
    public Resources resources;
    public LayoutInflater inflater;
    public View rootView;

    public abstract int getLayoutId();

    public abstract Serializable getTitle();

    public abstract void init();

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // T is erased to its bound, so this cast checks only for MainUI. An activity that is not a
        // MainUI throws ClassCastException here.
        this.activity = (T) activity;
        mainUI = this.activity;
        context = activity;
        resources = activity.getResources();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated with a null parent, so it is not attached here and the root's layout_*
        // attributes get no parent params.
        rootView = inflater.inflate(getLayoutId(), null);
        // Views are injected before getTitle() and init(), so both may use the injected fields.
        ButterKnife.inject(this, rootView);
        Serializable title = getTitle();
        // An Integer is taken as a string resource id. Any other non-null value is shown through
        // toString().
        if (title instanceof Integer) {
            setHeaderTitle((Integer) title);
        } else if (title != null) {
            setHeaderTitle(title.toString());
        }
        init();
        return rootView;
    }
}
