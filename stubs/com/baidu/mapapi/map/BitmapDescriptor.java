// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker icon. Nothing is drawn, so it only
// keeps what it was made from (a drawable resource id or a view).
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {

    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
