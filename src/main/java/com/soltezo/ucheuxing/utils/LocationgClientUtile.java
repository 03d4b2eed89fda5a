/*
 * Builds a Baidu LocationClient that asks for address data and GPS, with the caller's listener
 * already registered and the client left unstarted.
 */
package com.soltezo.ucheuxing.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位: 创建带监听的 LocationClient, 由调用者 start/stop
 */
public class LocationgClientUtile {

    private Context context;

    public LocationgClientUtile(Context context) {
        this.context = context;
    }

    /**
     * @return 已注册监听, 尚未启动的定位客户端; 每次 start 定位一次
     */
    public LocationClient getLocationClient(BDLocationListener listener) {
        // Each call makes a new client, so the caller owns each one and must stop it.
        LocationClient locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");// 百度经纬度坐标
        option.setIsNeedAddress(true);// 需要城市等地址信息
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        // The listener is registered before the client is returned, so no result is lost once the
        // caller starts it.
        locationClient.registerLocationListener(listener);
        return locationClient;
    }
}
