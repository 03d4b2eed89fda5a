/*
 * A Baidu map overlay manager whose overlays come from a list the caller supplies; it does not
 * consume marker clicks.
 */
package com.soltezo.ucheuxing.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.overlayutil.OverlayManager;

import java.util.ArrayList;
import java.util.List;

public class MyOverlayManager extends OverlayManager {

    private List<OverlayOptions> overlayOptionsList = new ArrayList<>();

    public MyOverlayManager(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return overlayOptionsList;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click unconsumed.
        return false;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up the next
     * time getOverlayOptions is read.
     */
    public void setOverlayOptions(List<OverlayOptions> overlayOptions){
        overlayOptionsList = overlayOptions;
    }
}
