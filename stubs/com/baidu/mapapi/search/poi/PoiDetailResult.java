// Stand-in for the Baidu map SDK's PoiDetailResult. The app asks for no place details, so the
// search stand-in never makes one.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
