// Stand-in for the Baidu map SDK's Projection: converts screen points of the MapView to
// coordinates. It uses a spherical Mercator projection centred on the map status' target, with
// 2^(18 - zoom) projected metres per pixel (so the scale halves with each zoom level).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private static final double R = 6378137.0;

    private final double centreX;
    private final double centreY;
    private final double metresPerPixel;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.centreX = toMercatorX(status.target.longitude);
        this.centreY = toMercatorY(status.target.latitude);
        this.metresPerPixel = Math.pow(2, 18 - status.zoom);
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        double x = centreX + (point.x - width / 2.0) * metresPerPixel;
        double y = centreY - (point.y - height / 2.0) * metresPerPixel; // screen y grows downwards
        double lng = Math.toDegrees(x / R);
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(y / R)) - Math.PI / 2);
        return new LatLng(lat, lng);
    }

    private static double toMercatorX(double lng) {
        return R * Math.toRadians(lng);
    }

    private static double toMercatorY(double lat) {
        double clamped = Math.max(-85.0, Math.min(85.0, lat));
        return R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(clamped) / 2));
    }
}
