// Stand-in for the Baidu map SDK's OverlayOptions: the description of something to put on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    /** Makes the overlay that BaiduMap.addOverlay keeps. */
    abstract Overlay createOverlay();
}
