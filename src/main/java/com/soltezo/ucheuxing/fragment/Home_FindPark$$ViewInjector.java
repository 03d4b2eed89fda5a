/*
 * Binds Home_FindPark's injected fields to views found in source by id, casting the map and the
 * zoom bar to their own types. It also makes the locate and coop buttons call target.onClick.
 * reset clears the same five fields, so the fragment lets go of its view references.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.view.ZoomControlView;

/**
 * Home_FindPark Injector
 *
 */
public class Home_FindPark$$ViewInjector<T extends Home_FindPark> implements ButterKnife.Injector<T> {

    /**
     * findRequiredView throws if an id is missing from source. The quoted text names the field and
     * method, and is used in that error.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
//***************************MapView *************************/
        view = finder.findRequiredView(source, R.id.bmv_findpark_map, "field 'mapView'");
        target.mapView = (MapView) finder.castView(view, R.id.bmv_findpark_map, "field 'mapView'");
//**************缩放条********************/
        view = finder.findRequiredView(source, R.id.ZoomControlView, "field 'mZoomControlView'");
        target.mZoomControlView = (ZoomControlView) finder.castView(view, R.id.ZoomControlView, "field 'mZoomControlView'");
//**************定位********************/
        view = finder.findRequiredView(source, R.id.iv_findpark_locate, "field 'locateView' and method 'onClick'");
        target.locateView = view;
        // The debouncing listener drops clicks that arrive right after another one, so a quick
        // double tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View causedView) {
                target.onClick(causedView);
            }
        });
//**************合作车场********************/
        view = finder.findRequiredView(source, R.id.iv_findpark_paypark, "field 'payPark' and method 'onClick'");
        target.payPark = view;
        // Both buttons share target.onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View causedView) {
                target.onClick(causedView);
            }
        });
//**************  遮罩 ********************/
        target.mask = finder.findRequiredView(source, R.id.mask, "field 'mask'");
    }

    /**
     * Nulls every field that inject set, mask included, even though mask has no listener.
     */
    @Override
    public void reset(T target) {
        target.mapView = null;
        target.mZoomControlView= null;
        target.locateView = null;
        target.payPark = null;
        target.mask = null;
    }

}
