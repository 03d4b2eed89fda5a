// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker icon. Nothing is drawn, so it only
// keeps the drawable resource id it was made from (0 for an icon made from a view).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
