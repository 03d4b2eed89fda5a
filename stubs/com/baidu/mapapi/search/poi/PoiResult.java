// Stand-in for the Baidu map SDK's PoiResult: the places a POI search found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {

    private final List<PoiInfo> pois;

    PoiResult(List<PoiInfo> pois) {
        this.pois = pois;
    }

    /** The places found, or null when nothing matched (as the SDK answers "not found"). */
    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}
