/*
 * Base for fragments hosted by MainUI: it keeps the host activity as mainUI and builds its view
 * through two subclass hooks, first createView to inflate and then setup to wire it, keeping the
 * result for getRootView.
 */
package com.soltezo.ucheuxing.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltezo.ucheuxing.MainUI;

import in.srain.cube.app.CubeFragment;

public abstract class BaseFragment extends CubeFragment {
    private View rootView;
    public MainUI mainUI;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cast before super.onCreate so mainUI is set for any later callback; a host that is not a
        // MainUI throws ClassCastException here.
        mainUI = (MainUI) getActivity();
        super.onCreate(savedInstanceState);
    }

    /**
     * cube-sdk's CubeFragment.onCreateView returns no view, so the view is built here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createView(inflater, container);
        setup();
        return rootView;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected abstract void setup();

    protected View getRootView() {
        return rootView;
    }
}
