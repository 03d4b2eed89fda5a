/*
 * Shows parking lots on a map around the user's position, and lets the user search for a place and
 * open a park's details. init builds the map, the search objects and the popups in initMap, then
 * bindListeners wires the location, camera, marker, search and popup callbacks and starts the
 * location client. Each location fix recenters the map. Each finished camera move asks the server
 * for parks: the first time near the fix, and after that inside the visible corners.
 * addParkMarkers draws them. The tapped marker, the search marker, the coop-only flag,
 * coopMarkerList and two per-count icon caches are state that these callbacks read and update.
 */
package com.soltezo.ucheuxing.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.base.MyTitleBaseFragment;
import com.soltezo.ucheuxing.bean.MapMarkInforBean;
import com.soltezo.ucheuxing.utils.LocationgClientUtile;
import com.soltezo.ucheuxing.utils.MyOverlayManager;
import com.soltezo.ucheuxing.utils.NaviUtils;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxing.view.Home_FindPark_Map_Detail_Popup;
import com.soltezo.ucheuxing.view.SearchPopuWindow;
import com.soltezo.ucheuxing.view.ZoomControlView;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.FailData;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Home_FindPark extends MyTitleBaseFragment<MainUI> {

    /**
     * The shared overlay manager that addParkMarkers feeds with each batch. The coop-only toggle
     * in onClick draws through a separate manager of its own.
     */
    private MyOverlayManager overlayManager;

    @Override
    public Serializable getTitle() {
        // Returns null as the title. init gives the header bar a custom centre view instead.
        return null;
    }

    public View getMaskView() {
        return mask;
    }

    private static final boolean ENABLED = true;
    /**
     * The search field inside the custom title view. init finds it and bindListeners makes a tap
     * open searchPopup.
     */
    View searchBox;
    @InjectView(R.id.bmv_findpark_map)//百度地图
    MapView mapView;
    @InjectView(R.id.iv_findpark_locate)
    View locateView;

    @InjectView(R.id.iv_findpark_paypark)
    View payPark;
    @InjectView(R.id.ZoomControlView)
    ZoomControlView mZoomControlView;


    SearchPopuWindow searchPopup;
    @InjectView(R.id.mask)
    View mask;
    /**
     * Order matters. The custom title must be set before searchBox is looked up, and initMap must
     * run before bindListeners, because the listeners use baiduMap, poiSearch, searchPopup and
     * parkDetailPopup. naviUtils is created last, so navigateTo only works once init has run.
     */
    @Override
    public void init() {
        getTitleHeaderBar().setCustomizedCenterView(R.layout.findpark_title);
        searchBox = getTitleHeaderBar().findViewById(R.id.findpark_serach);
        initMap();
        bindListeners();
        naviUtils = new NaviUtils(activity);
    }



    private NaviUtils naviUtils;

    /**
     * Hands off to NaviUtils to route from the current location to the given latitude and
     * longitude. It needs init to have created naviUtils.
     */
    public void navigateTo(double lat,double lon) {
        naviUtils.navigateFromCurrentLocation(lat,lon);
    }

    @Override
    public int getLayoutId() {
        return R.layout.findpark_content;
    }

    LocationgClientUtile locationUtil;
    LocationClient locationClient;

    //定位相关
    MyLocationData myLocationData;//定位数据
    OverlayOptions overlayOptions;

    /**
     * Kept so that onDestroy can unregister the same listener instance that was registered.
     */
    BDLocationListener locationListener;
    /**
     * Passed to the detail popup with each park. It stays null until the first fix arrives.
     */
    LatLng currentLatLng;   //定位以后的位置
    /**
     * Hides the built-in zoom buttons and gives the map to the custom ZoomControlView. Turning on
     * my-location lets the fixes pushed in bindListeners appear on the map. The screen corners are
     * worked out last, from the display size.
     */
    private void initMap() {
        baiduMap = mapView.getMap();
        mZoomControlView.setMapView(baiduMap);
        mapView.showZoomControls(false);
        locationUtil = new LocationgClientUtile(activity);
        baiduMap.setMyLocationEnabled(true);
        poiSearch = PoiSearch.newInstance();

        suggestionSearch = SuggestionSearch.newInstance();
        searchPopup = new SearchPopuWindow(getActivity(), suggestionSearch);
        parkDetailPopup = new Home_FindPark_Map_Detail_Popup(activity, this, baiduMap);
        overlayManager = new MyOverlayManager(baiduMap);

        initScreenPoints();
    }

    /**
     * These screen points are later turned into map coordinates by the projection. bottomLeftPoint
     * is given y = display height, so it is the bottom-left corner, and topRightPoint is the
     * top-right corner. Together they span the visible map diagonally. bottomCenterPoint only gets
     * an x, so its y stays 0.
     */
    private void initScreenPoints() {
        Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
        bottomLeftPoint.x=0;
        bottomLeftPoint.y=display.getHeight();
        topRightPoint.x=display.getWidth();
        topRightPoint.y=0;
        bottomCenterPoint.x=display.getWidth()/2;
    }

    /**
     * Registers every callback first and starts the location client last, so all listeners are in
     * place before updates are requested.
     */
    private void bindListeners() {
        //注册定位监听
        locationClient = locationUtil.getLocationClient(locationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // onDestroy nulls mapView, so a fix that arrives after teardown is dropped here.
                if (bdLocation == null || mapView == null) {
                    return;
                }
                // Accuracy comes from the fix radius. The direction is fixed at 100.
                myLocationData = new MyLocationData.Builder().accuracy(bdLocation.getRadius())
                        .direction(100).latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                baiduMap.setMyLocationData(myLocationData);
                currentLatLng= new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                // Every fix, including those from relocate, recenters the map at defaultZoom (18).
                // That camera move then fires onMapStatusChangeFinish and a park request.
                MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom(currentLatLng, defaultZoom);
                if (mapView != null&&statusUpdate!=null)
                    baiduMap.animateMapStatus(statusUpdate);
                CacheUtils.setString(context, "myLocation", bdLocation.getCity());//缓存上一次定位的城市，供下一次搜索指定城市大地点时候用
            }
        });

        //地图状态改变
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Turns the screen points into map coordinates for the camera that has just
                // settled.
                LatLng leftPointLatlng = baiduMap.getProjection().fromScreenLocation(bottomLeftPoint);
                LatLng rightPointLatlng = baiduMap.getProjection().fromScreenLocation(topRightPoint);
                LatLng bottomPointLatlng = baiduMap.getProjection().fromScreenLocation(bottomCenterPoint);

                // The first finished move uses a radius query around the fix. The flag is cleared
                // even when no fix exists yet. In that case the nearby query never runs, and every
                // later move uses the corner query.
                if (firstMapStatus) {
                    if (myLocationData != null)
                        requestNearbyParks(myLocationData, leftPointLatlng);
                    firstMapStatus = false;
                } else {
                    requestParksInBounds(leftPointLatlng, rightPointLatlng, mapStatus);
                }

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                //缩放倍率改变
                mZoomControlView.setZoomLevel(Math.round(mapStatus.zoom));
            }
        });

        //点击车场的图标
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only one enlarged marker exists at a time. The previous one is removed, then a
                // new one is drawn over the tapped marker with the same bundle, so tapping the
                // enlarged marker itself takes the same path.
                if(parkMarker!=null){
                    parkMarker.remove();//移除上一次点击的停车场重新载入新的marker;
                }
                MarkerOptions markerOption;
                // Every marker carries its Parks object under save_name. A search result carries
                // one flagged as a search, which gets the enlarged location icon instead of a
                // count icon.
                Bundle bundle = marker.getExtraInfo();
                MapMarkInforBean.Parks parks = (MapMarkInforBean.Parks)
                        bundle.getSerializable("save_name");
                if(parks.isSerach()){
                    markerOption = new MarkerOptions().position(marker.getPosition()).icon(locationIconBig)
                            .extraInfo(bundle);
                    parkMarker =(Marker) baiduMap.addOverlay(markerOption);
                }else{
                    markerOption = new MarkerOptions().position(marker.getPosition()).icon(createBigIcon(parks))
                            .extraInfo(bundle);
                    parkMarker =(Marker) baiduMap.addOverlay(markerOption);
                }
                // Re-creates the popup if it is null. If it is already showing, only the park is
                // swapped. Otherwise it opens at the bottom and the locate and zoom controls are
                // lifted above it.
                if (parkDetailPopup == null) {
                    parkDetailPopup = new Home_FindPark_Map_Detail_Popup(activity, Home_FindPark.this, baiduMap);
                }
                if (parkDetailPopup.isShowing()) {
                    parkDetailPopup.updateParkInfo(parks,currentLatLng);


                } else {
                    parkDetailPopup.showAtLocation(mapView, Gravity.BOTTOM, 0, 0);
                    parkDetailPopup.updateParkInfo(parks,currentLatLng);
                    raiseZoomAndLocateViews();
                }
                //设置中心点
                MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom
                        (marker.getPosition(), baiduMap.getMapStatus().zoom);
                baiduMap.animateMapStatus(statusUpdate);
                return false;
            }
        });

        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPopup.showAtLocation(mapView, Gravity.TOP, 0, 0);

            }
        });

        //搜索框点击搜索事件
        searchPopup.setOnSearch(new SearchPopuWindow.OnSearch() {
            @Override
            public void onSearch(View view, String query) {
                // Dismissing the popup also fires its dismiss listener, which clears the field and
                // hides the keyboard. The query has already been passed in, so it is not lost.
                searchPopup.dismiss();
                // Clearing the map removes the park markers, the tapped park's enlarged one too.
                baiduMap.clear();
                parkMarker = null;

                // Searches in the city cached by the last location fix, falls back to the given
                // default city, and asks for at most 10 results. The results arrive in
                // onGetPoiResult.
                poiSearch.searchInCity(new PoiCitySearchOption().
                        city(CacheUtils.getString(context, "myLocation", "北京市")).
                        pageCapacity(10).
                        keyword(query));
            }
        });
        //搜索框消失
        searchPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                searchPopup.clearSearch();//清除搜索框
                activity.hideKeyboardForCurrentFocus();
            }
        });

        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                if (poiResult != null) {
                    // A null or empty POI list, meaning no match, shows the not-covered dialog
                    // instead of a marker.
                    if (poiResult.getAllPoi() == null || poiResult.getAllPoi().isEmpty()) {
                        new MaterialDialog.Builder(activity)
                                .content("对不起 我们暂未覆盖该区域")
                                .positiveText("取消")
                                .positiveColorRes(R.color.negative_btn_color)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        List<PoiInfo> poiInfoList = poiResult.getAllPoi();
                        // Only the first POI is used. The camera moves to it at the current zoom
                        // and one search marker is placed there.
                        if (poiInfoList != null && poiInfoList.size() >= 1) {
                            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom
                                    (poiInfoList.get(0).location, baiduMap.getMapStatus().zoom);
                            baiduMap.animateMapStatus(statusUpdate);


                        }

                        overlayOptions = new MarkerOptions().position(poiInfoList.get(0).location).icon(locationIcon);
                        searchMarker = (Marker) baiduMap.addOverlay(overlayOptions);
                        // Builds a Parks record flagged as a search from the POI's address, uid,
                        // name and position. Tapping the search marker then goes through the same
                        // popup path as a park.
                        MapMarkInforBean mapMarkInforBean = new MapMarkInforBean();
                        MapMarkInforBean.Parks parks =   mapMarkInforBean.new Parks();
                        MapMarkInforBean.Parks.Loc locs =   parks.new Loc();
                        parks.setSerach(true);
                        parks.setAddr(poiInfoList.get(0).address);
                        parks.setBaiduid(poiInfoList.get(0).uid);
                        parks.setPlname(poiInfoList.get(0).name);
                        locs.setLat(poiInfoList.get(0).location.latitude);
                        locs.setLng(poiInfoList.get(0).location.longitude);
                        parks.setLoc(locs);//set经纬度地址

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("save_name", parks);
                        searchMarker.setExtraInfo(bundle);


                    }
                }
            }


            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }
        });


        //详情条消失
        parkDetailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Puts the locate and zoom controls back at their resting margins once the detail
                // bar closes.
                resetControlLayout();
            }
        });
        locationClient.start();
    }

    /**
     * Fallback icons. Null parks and non-coop parks always get these. Only coop parks get an icon
     * built for their empty-space count.
     */
    private final BitmapDescriptor smallParkIcon = BitmapDescriptorFactory.fromResource(R.drawable.park_icon);
    private final BitmapDescriptor bigParkIcon = BitmapDescriptorFactory.fromResource(R.drawable.park_icon_big);
    final BitmapDescriptor locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.location_point_icon);
    final BitmapDescriptor locationIconBig = BitmapDescriptorFactory.fromResource(R.drawable.location_point_icon_big);

    /**
     * The injector's debouncing listeners call this for the locate button and the coop button.
     * Locate restarts location updates.
     */
    @OnClick({R.id.iv_findpark_locate,R.id.iv_findpark_paypark})
    public void onClick(View view){

        switch (view.getId()){
            case R.id.iv_findpark_locate:
                relocate();
                break;
            // This toggles between all parks and cooperating parks only. The map is cleared either
            // way. Switching to all parks loads the parks of the visible area at once.
            case R.id.iv_findpark_paypark:
                //切换是否仅显示合作车场
                baiduMap.clear();
                // The enlarged marker was removed by the clear, so the reference is dropped and
                // createParkMarker stops excluding its position.
                parkMarker = null;
                if(!showAllParks){
                    //切换为显示所有车场
                    ToastUtils.showShort(activity, "搜索所有车场");
                    showAllParks=true;
                    // Uses the current camera right away instead of waiting for the next camera
                    // move.
                    requestParksInBounds(baiduMap.getProjection().fromScreenLocation(bottomLeftPoint),
                            baiduMap.getProjection().fromScreenLocation(topRightPoint), baiduMap.getMapStatus());
                }else{
                    //切换为仅显示合作车场
                    ToastUtils.showShort(activity, "仅搜索畅泊合作车场");
                    showAllParks=false;
                    // Redraws from coopMarkerList without a request. The list holds the coop parks
                    // seen in earlier loads, so an empty list leaves the map empty.
                    List<OverlayOptions> options = new ArrayList<OverlayOptions>();
                    if(coopMarkerList.size()!=0) {
                        for (MarkerOptions markerOption : coopMarkerList) {
                                options.add(markerOption);
                        }
                    }


                    MyOverlayManager coopOverlay = new MyOverlayManager(baiduMap);
                    coopOverlay.setOverlayOptions(options);
                    coopOverlay.addToMap();

                }
                break;



        }
    }

    PoiSearch poiSearch = null;
    /**
     * Stays true until the first onMapStatusChangeFinish. While true, the nearby query is chosen
     * over the corner query.
     */
    private boolean firstMapStatus = true;
    /**
     * Bundle key under which each marker stores its Parks object. The listeners use the same
     * literal.
     */
    final String saveKey = "save_name";
    SuggestionSearch suggestionSearch = null;


    /**
     * Built in initMap and re-created in the marker listener if it is null.
     */
    Home_FindPark_Map_Detail_Popup parkDetailPopup = null;//下面的停车场详情条
    BaiduMap baiduMap;


    //根据地图状态请求停车场数据
    Point bottomLeftPoint= new Point();
    Point topRightPoint= new Point();
    Point bottomCenterPoint= new Point();

    /**
     * Formats zoom and distance with at most two decimals and no trailing zeros. For example,
     * 17.456 becomes 17.46 and 18.0 becomes 18.
     */
    private DecimalFormat distanceFormat = new DecimalFormat("#.##");

    /**
     * Corner query. Sends the bottom-left and top-right map points as latitude,longitude strings,
     * plus the formatted zoom, with no loading indicator. For example, corners (39.9,116.3) and
     * (40.0,116.5) at zoom 15 give firstloc 39.9,116.3, secondloc 40.0,116.5 and level 15. A
     * non-null response is drawn by addParkMarkers. Errors and failures leave the map as it is.
     */
    private void requestParksInBounds(LatLng left, LatLng right, MapStatus mapStatus) {//边界查询

       String firstLoc = left.latitude + "," + left.longitude;
        String secondLoc = right.latitude + "," + right.longitude;
        String zoomLevel = distanceFormat.format(mapStatus.zoom);

        if(ENABLED) {
            if (TextUtils.isEmpty(firstLoc) || TextUtils.isEmpty(secondLoc)) {
                return;
            }

            Map params = new HashMap<>();
            params.put("firstloc", firstLoc);
            params.put("secondloc", secondLoc);
            params.put("level", zoomLevel);

            NetUtils netUtils = new NetUtils(activity, "ParkLot.getCoopParks", params, MapMarkInforBean.class);
            netUtils.disableLoading();
            netUtils.setOnMyRequest(new NetUtils.OnMyRequest<MapMarkInforBean>() {

                @Override
                public void onSuccess(MapMarkInforBean response) {
                    if(response!=null){
                        addParkMarkers(response);

                    }

                }

                @Override
                public void onError(String msg, int code, String responseStr) {

                }

                @Override
                public void onFailure(FailData message) {

                }
            });
            netUtils.request();
        }
    }

    //初始定位异步请求网络数据，添加marker
    private void requestNearbyParks(MyLocationData locData, LatLng old) {

        // The radius is the distance from the fix to the map point under the bottom-left corner,
        // so the query covers the area around the fix out to that corner.
        double distance = DistanceUtil.getDistance(new LatLng(locData.latitude, locData.longitude), old);

        Map params = new HashMap<>();
        params.put("lat", locData.latitude);
        params.put("lon", locData.longitude);
        params.put("radius", distance);

        NetUtils netUtils = new NetUtils(activity, "ParkLot.getNeerCoopParks", params, MapMarkInforBean.class);
        netUtils.disableLoading();
        netUtils.setOnMyRequest(new NetUtils.OnMyRequest<MapMarkInforBean>() {
            @Override
            public void onSuccess(MapMarkInforBean mapMarkInforBean) {
                if (mapMarkInforBean != null) {

                    //需要分合作车场和其他车场
                    List<MapMarkInforBean.Parks> parksList = mapMarkInforBean.getParks();
                    // Each park is added straight to the map with a small icon, whatever
                    // showAllParks holds and without the enlarged-marker check. Coop parks are
                    // also recorded for the coop-only toggle.
                    for (int i = 0; i < parksList.size(); i++) {
                    //初始化场景下添加所有车场图标
                        Bundle bundle = new Bundle();
                        //创建marker相关信息
                        bundle.putSerializable("save_name", parksList.get(i));
                        MarkerOptions mapMarkerOptions = new MarkerOptions().position(new LatLng(parksList.get(i).getLoc().getLat(),
                                parksList.get(i).getLoc().getLng()))
                                .icon(createSmallIcon(parksList.get(i)))
                                .extraInfo(bundle);
                        baiduMap.addOverlay(mapMarkerOptions);


                        if (parksList.get(i).isCoop()) {
                            addCoopMarker(mapMarkerOptions);
                        }

                    }


                }
            }

            @Override
            public void onError(String msg, int code, String responseStr) {

            }

            @Override
            public void onFailure(FailData message) {

            }
        });
        netUtils.request();

    }
    /**
     * Centre query. Sends the camera target, its distance to old formatted to two decimals, and
     * the zoom. The response is drawn through addParkMarkers, the same way as the corner query.
     */
    private void requestParksSmart(LatLng old, MapStatus cStatus, LatLng left, LatLng right) {

        double distance = DistanceUtil.getDistance(
                new LatLng(cStatus.target.latitude, cStatus.target.longitude),
                old);

        String vlon = String.valueOf(cStatus.target.longitude);
        String vlat = String.valueOf(cStatus.target.latitude);
        String level = distanceFormat.format(cStatus.zoom);
        String distanceStr = distanceFormat.format(distance);

        Map params = new HashMap<>();
        params.put("lat", vlat);
        params.put("lon", vlon);
        params.put("distance", distanceStr);
        params.put("level", level);

        NetUtils netUtils = new NetUtils(activity, "ParkLot.getParksSmltBD", params, MapMarkInforBean.class);
        netUtils.disableLoading();
        netUtils.setOnMyRequest(new NetUtils.OnMyRequest<MapMarkInforBean>() {



            @Override
            public void onSuccess(MapMarkInforBean response) {//添加地图marker
                if (response != null) {
                    addParkMarkers(response);
                }
            }

            @Override
            public void onError(String msg, int code, String responseStr) {

            }

            @Override
            public void onFailure(FailData message) {

            }
        });
        netUtils.request();
    }

    /**
     * In all-parks mode every park gets a marker, and coop parks are also recorded in
     * coopMarkerList. In coop-only mode only coop parks are kept. Parks for which createParkMarker
     * returns null are skipped. The batch then goes to the shared overlay manager.
     */
    private void addParkMarkers(MapMarkInforBean response) {
        List<MapMarkInforBean.Parks> parksList = response.getParks();

        List<OverlayOptions> parkOverlays = new ArrayList<OverlayOptions>();
        MarkerOptions markerOption;

        for(int i=0; i<parksList.size(); i++){
            if (showAllParks ) {
                //需判断此时是否是只显示合作车场的状态，如果状态改变需要修改添加marker的逻辑
                if (parksList.get(i).isCoop()) {
                    markerOption = createParkMarker(parksList.get(i));
                    if (markerOption != null) {
                        addCoopMarker(markerOption);
                        parkOverlays.add(markerOption);
                    }
                } else {
                    markerOption = createParkMarker(parksList.get(i));
                    if (markerOption != null) {
                        parkOverlays.add(markerOption);
                    }
                }
            }else if(parksList.get(i).isCoop()){
                //仅显示合作车场时只添加合作车场
                markerOption = createParkMarker(parksList.get(i));
                if (markerOption != null) {
                    addCoopMarker(markerOption);
                    parkOverlays.add(markerOption);
                }
            }

        }
        overlayManager.setOverlayOptions(parkOverlays);
        overlayManager.addToMap();

    }

    /**
     * Returns null for a park that sits at the tapped marker or the search marker, so no small
     * icon is drawn under the enlarged one.
     */
    private MarkerOptions createParkMarker(MapMarkInforBean.Parks park) {
        // 创建数据
        MarkerOptions markerOptions = null;
        // 绑定数据
        Bundle bundle = new Bundle();
        bundle.putSerializable(saveKey, park);

        // Positions are compared with exact double equality, so only a park with exactly the same
        // coordinates is excluded.
        LatLng pos = new LatLng(park.getLoc().getLat(), park.getLoc().getLng());

        if(parkMarker!=null){//需要排除当前已经点击了的车位
            if(parkMarker.getPosition().latitude!=pos.latitude||
                    parkMarker.getPosition().longitude!=pos.longitude){
                //需要增加的车场!= 上一次点击弹出详情条的车场
                if(searchMarker!=null){
                    // The search marker is only checked inside this branch. With no tapped marker,
                    // a park at the search position still gets a small marker.
                    if(searchMarker.getPosition().latitude!=pos.latitude||
                            searchMarker.getPosition().longitude!=pos.longitude){

                        markerOptions = new MarkerOptions().position(pos).icon(createSmallIcon(park))
                                .extraInfo(bundle);
                    }
                }else{
                    markerOptions = new MarkerOptions().position(pos).icon(createSmallIcon(park))
                            .extraInfo(bundle);
                }

            }
        }else{
            markerOptions = new MarkerOptions().position(pos).icon(createSmallIcon(park))
                    .extraInfo(bundle);
        }
        return markerOptions;

    }

    /**
     * Coop marker options seen so far, oldest first. A new entry at a position already stored is
     * ignored, and the list is trimmed to at most 99 entries.
     */
    LinkedList<MarkerOptions> coopMarkerList = new LinkedList<MarkerOptions>();
    /**
     * Returns true when a marker at the same position is already stored, and then nothing is
     * added. When an add brings the size to 100, the oldest entry is dropped. For example, 99
     * stored plus 1 new gives 100, then 99 again.
     */
    private boolean addCoopMarker(MarkerOptions markerOption) {//增加合作车场点集合
        boolean exist = false;
        for (MarkerOptions crrMarkerOpt : coopMarkerList) {
            if (crrMarkerOpt.getPosition().latitude == markerOption.getPosition().latitude &&
                    crrMarkerOpt.getPosition().longitude == markerOption.getPosition().longitude) {
                exist = true;
                break;
            }
        }

        if (!exist) {
            coopMarkerList.add(markerOption);
        }

        if (coopMarkerList.size() >= 100) {
            coopMarkerList.pollFirst();
        }
        return exist;
    }

    /**
     * The zoom applied on every location fix.
     */
    int defaultZoom = 18;

    /**
     * A running client is stopped and started again so that a new fix is requested. That fix then
     * recenters the map through the location listener.
     */
    public void relocate() {
        if (locationClient.isStarted()) {
            locationClient.stop();
            locationClient.start();
        } else {
            locationClient.start();
        }
    }



    /**
     * True means all parks, false means coop parks only. addParkMarkers reads it and the coop
     * button flips it.
     */
    private boolean showAllParks = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Analytics page timing starts here and ends in onPause. The MapView gets the matching
        // lifecycle calls.
        MobclickAgent.onPageStart("Home_FindPark_Screen");
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onLeave() {
        // Leaving the page closes the detail bar. Its dismiss listener then also resets the
        // control layout.
        super.onLeave();
        activity.hideKeyboardForCurrentFocus();
        if (parkDetailPopup != null && parkDetailPopup.isShowing()) {
            parkDetailPopup.dismiss();
        }
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("Home_FindPark_Screen");
        mapView.onPause();
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // Stops updates and unregisters the listener before the map is torn down. Nulling mapView
        // afterwards makes any late fix return early.
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }

        if (isNotNull(baiduMap))
            baiduMap.setMyLocationEnabled(false);
        if (isNotNull(poiSearch))
            poiSearch.destroy();
        if (isNotNull(suggestionSearch))
            suggestionSearch.destroy();
        if (isNotNull(mapView))
            mapView.onDestroy();
        mapView = null;
        locationClient = null;
        super.onDestroy();
    }


    private boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * Caches from an empty-space count string to its rendered icon, one per size. Each is created
     * on first use.
     */
    private Map<String, BitmapDescriptor> smallIconCache = null;
    private Map<String, BitmapDescriptor> bigIconCache = null;
    /**
     * createParkMarker reads both markers so that no small marker is drawn under the tapped park
     * or the search result.
     */
    Marker parkMarker=null;//点击停车场后marker
    Marker searchMarker = null;//搜索marker
    /**
     * Coop parks get an icon inflated from map_marker_big_item that shows the empty-space count,
     * cached by count string. Other parks get the plain big icon. Bands: 0 to 10 red on full, 11
     * to 30 yellow on less, 31 to 98 green on empty, and any other value shows 99+ on empty. For
     * example, 25 gives a yellow number.
     */
    private BitmapDescriptor createBigIcon(MapMarkInforBean.Parks park){
        BitmapDescriptor markIcon;
        if (park == null) {
            markIcon = bigParkIcon;
        } else if (park.isCoop()) {
            if (getBigIcon(park.getEmptynum()) != null) {
                markIcon = getBigIcon(park.getEmptynum());
            } else {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View view = inflater.inflate(R.layout.map_marker_big_item, null);
                TextView markView = (TextView) view.findViewById(R.id.map_marker_TextView);
                // Integer.valueOf throws NumberFormatException if the count is not a whole number.
                int parkNum = Integer.valueOf(park.getEmptynum());
                if (parkNum >= 0 && parkNum <= 10) {
                    markView.setText(park.getEmptynum());
                    markView.setTextColor(activity.getResources().getColor(R.color.map_point_red));
                    view.setBackgroundResource(R.drawable.full_icon_big);
                } else if (parkNum > 10 && parkNum <= 30) {
                    markView.setText(park.getEmptynum());
                    markView.setTextColor(activity.getResources().getColor(R.color.map_point_yellow));
                    view.setBackgroundResource(R.drawable.less_icon_big);
                } else if (parkNum > 30 && parkNum < 99) {
                    markView.setText(park.getEmptynum());
                    markView.setTextColor(activity.getResources().getColor(R.color.map_point_green));
                    view.setBackgroundResource(R.drawable.empty_icon_big);
                } else{
                    markView.setText("99+");
                    markView.setTextColor(activity.getResources().getColor(R.color.map_point_green));
                    view.setBackgroundResource(R.drawable.empty_icon_big);
                }

                // The inflated view has no parent, so it is given wrap-content layout params
                // before it is turned into a bitmap.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                markIcon = BitmapDescriptorFactory.fromView(view);
                cacheBigIcon(park.getEmptynum(), markIcon);
            }
        } else {
            markIcon = bigParkIcon;
        }
        return markIcon;
    }

    /**
     * Uses the same bands and caching as createBigIcon, with the small layout and backgrounds and
     * a separate cache, so one count can have an icon in each size.
     */
    private BitmapDescriptor createSmallIcon(MapMarkInforBean.Parks park){
        BitmapDescriptor markIcon;
        if (park == null) {
            markIcon = smallParkIcon;
        } else if (park.isCoop()) {
            if (getSmallIcon(park.getEmptynum()) != null) {
                markIcon = getSmallIcon(park.getEmptynum());
            } else {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View view = inflater.inflate(R.layout.map_marker_item, null);
                TextView markView = (TextView) view.findViewById(R.id.map_marker_TextView);
                int parkNum = Integer.valueOf(park.getEmptynum());
                if (parkNum >= 0 && parkNum <= 10) {
                    markView.setText(park.getEmptynum());
                    markView.setTextColor(activity.getResources().getColor(R.color.map_point_red));
                    view.setBackgroundResource(R.drawable.full_icon);
                } else if (parkNum > 10 && parkNum <= 30) {
                    markView.setText(park.getEmptynum());
                    markView.setTextColor(activity.getResources().getColor(R.color.map_point_yellow));
                    view.setBackgroundResource(R.drawable.less_icon);
                } else if (parkNum > 30 && parkNum < 99) {
                    markView.setText(park.getEmptynum());
                    markView.setTextColor(activity.getResources().getColor(R.color.map_point_green));
                    view.setBackgroundResource(R.drawable.empty_icon);
                } else{
                    markView.setText("99+");
                    markView.setTextColor(activity.getResources().getColor(R.color.map_point_green));
                    view.setBackgroundResource(R.drawable.empty_icon);
                }

                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                markIcon = BitmapDescriptorFactory.fromView(view);
                cacheSmallIcon(park.getEmptynum(), markIcon);
            }
        } else {
            markIcon = smallParkIcon;
        }
        return markIcon;
    }

    /**
     * Keeps the first descriptor stored for a key. A later one for the same count is ignored.
     */
    private void cacheBigIcon(String key, BitmapDescriptor bitmapDescriptor) {
        boolean exist = false;
        if(bigIconCache==null) {
            bigIconCache = new HashMap<>();
        }

        for (String crrKey : bigIconCache.keySet()) {
            if (key.equals(crrKey)) {
                exist = true;
                break;
            }
        }

        if (!exist) {
            bigIconCache.put(key, bitmapDescriptor);
        }
    }


    /**
     * Returns null when the cache does not exist yet or has no icon for this count string. That
     * tells createBigIcon to build one.
     */
    private BitmapDescriptor getBigIcon(String parkNum) {
        if (bigIconCache == null || bigIconCache.get(parkNum) == null) {
            return null;
        }

        return bigIconCache.get(parkNum);
    }

    /**
     * Works like cacheBigIcon, but on the small-icon cache.
     */
    private void cacheSmallIcon(String key, BitmapDescriptor bitmapDescriptor) {
        boolean exist = false;
        if (smallIconCache == null) {
            smallIconCache = new HashMap<>();
        }

        for (String crrKey : smallIconCache.keySet()) {
            if (key.equals(crrKey)) {
                exist = true;
                break;
            }
        }

        if (!exist) {
            smallIconCache.put(key, bitmapDescriptor);
        }
    }


    private BitmapDescriptor getSmallIcon(String parkNum) {
        if (smallIconCache == null || smallIconCache.get(parkNum) == null) {
            return null;
        }
        return smallIconCache.get(parkNum);
    }


    /**
     * Lifts the locate button by the detail bar's measured content height and keeps the zoom bar
     * aligned with it at the right. For example, a y11 margin of 30 px and a 200 px bar give a
     * bottom margin of 230 px.
     */
    final void raiseZoomAndLocateViews(){
        int leftMargin = (int) activity.getResources().getDimension(R.dimen.x13);
        int bottomMargin = (int) activity.getResources().getDimension(R.dimen.y11);
        int zoomWidth = (int)activity.getResources().getDimension(R.dimen.x43);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.setMargins(leftMargin,0,0,bottomMargin+parkDetailPopup.getContentView().getMeasuredHeight());

        RelativeLayout.LayoutParams lpZoom = new RelativeLayout.LayoutParams
                (zoomWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        lpZoom.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.iv_findpark_locate);
        lpZoom.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_findpark_locate);
        lpZoom.setMargins(0, 0 , leftMargin, 0);
        mZoomControlView.setLayoutParams(lpZoom);
        locateView.setLayoutParams(lp);

    }
    /**
     * Restores the resting layout after the detail bar closes. The locate button goes back to the
     * bottom-left with just the y11 margin, and the zoom bar stays aligned with it.
     */
    final void resetControlLayout(){
        int leftMargin = (int) activity.getResources().getDimension(R.dimen.x13);
        int bottomMargin = (int) activity.getResources().getDimension(R.dimen.y11);
        int zoomWidth = (int)activity.getResources().getDimension(R.dimen.x43);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.setMargins(leftMargin, 0, 0, bottomMargin);


        RelativeLayout.LayoutParams lpZoom = new RelativeLayout.LayoutParams
                (zoomWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        lpZoom.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.iv_findpark_locate);
        lpZoom.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_findpark_locate);
        lpZoom.setMargins(0, 0 , leftMargin, 0);

        locateView.setLayoutParams(lp);
        mZoomControlView.setLayoutParams(lpZoom);
    }

}
