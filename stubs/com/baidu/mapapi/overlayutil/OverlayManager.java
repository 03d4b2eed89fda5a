// Stand-in for OverlayManager, the helper class that ships with the Baidu map SDK's demos: it puts a
// group of overlays on a BaiduMap, takes them off again and fits the map to them.
package com.baidu.mapapi.overlayutil;

import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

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

    /** Centres the map on the added markers and zooms so that they all fit in the view. */
    public void zoomToSpan() {
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        int count = 0;
        for (Overlay overlay : added) {
            if (overlay instanceof Marker) {
                LatLng p = ((Marker) overlay).getPosition();
                minLat = Math.min(minLat, p.latitude);
                maxLat = Math.max(maxLat, p.latitude);
                minLng = Math.min(minLng, p.longitude);
                maxLng = Math.max(maxLng, p.longitude);
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        MapStatus status = mBaiduMap.getMapStatus();
        LatLng centre = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        float zoom = status.zoom;
        double halfLat = (maxLat - minLat) / 2;
        double halfLng = (maxLng - minLng) / 2;
        if (halfLat > 0 || halfLng > 0) {
            // The half-spans the view shows now, from its top-left corner to its centre; each zoom
            // level doubles or halves them.
            LatLng corner = mBaiduMap.getProjection().fromScreenLocation(new Point(0, 0));
            double shownLat = corner.latitude - status.target.latitude;
            double shownLng = status.target.longitude - corner.longitude;
            double ratio = Double.MAX_VALUE;
            if (halfLat > 0) {
                ratio = Math.min(ratio, shownLat / halfLat);
            }
            if (halfLng > 0) {
                ratio = Math.min(ratio, shownLng / halfLng);
            }
            zoom = (float) Math.floor(status.zoom + Math.log(ratio) / Math.log(2));
        }
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(centre, zoom));
    }
}
