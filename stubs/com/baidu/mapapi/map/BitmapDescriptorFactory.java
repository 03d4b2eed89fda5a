// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (the members the app calls).
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }

    /**
     * The view is never drawn, unlike the SDK, which renders it into a bitmap.
     */
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(0);
    }
}
