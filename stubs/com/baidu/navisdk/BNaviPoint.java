// Stand-in for the Baidu navigation SDK's BNaviPoint: a route end point (longitude first).
package com.baidu.navisdk;

public class BNaviPoint {

    public enum CoordinateType {
        BD09_MC
    }

    final double longitude;
    final double latitude;
    final String name;

    public BNaviPoint(double longitude, double latitude, String name, CoordinateType coordinateType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
    }
}
