// Stand-in for the Baidu map SDK's MapView. The map engine is a renderer and is not rebuilt, so
// this is a plain view (usable from XML) that owns the BaiduMap keeping the map's state.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap baiduMap;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        baiduMap = new BaiduMap(this);
        setBackgroundColor(0xFFF0EDE5); // a plain map-like ground colour
    }

    public BaiduMap getMap() {
        return baiduMap;
    }

    /**
     * Ignored here, unlike the SDK's view, which shows or hides its zoom buttons.
     */
    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        baiduMap.clear();
    }
}
