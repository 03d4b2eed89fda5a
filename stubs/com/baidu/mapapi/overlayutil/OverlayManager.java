// Stand-in for OverlayManager, the helper class that ships with the Baidu map SDK's demos: it puts a
// group of overlays on a BaiduMap and takes them off again.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    protected BaiduMap mBaiduMap;
    private final List<Overlay> added = new ArrayList<Overlay>();

    public OverlayManager(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    /** The overlays this manager puts on the map. */
    public abstract List<OverlayOptions> getOverlayOptions();

    /** Takes off what this manager added before, then adds every option. */
    public void addToMap() {
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options == null) {
            return;
        }
        for (OverlayOptions option : options) {
            added.add(mBaiduMap.addOverlay(option));
        }
    }

    /** Takes off the overlays this manager added. */
    public void removeFromMap() {
        for (Overlay overlay : added) {
            overlay.remove();
        }
        added.clear();
    }

}
