/*
 * Sets up process-wide services once at startup: log level, cube-sdk image loading and request
 * cache, the map SDK, crash reporting and two WeChat share targets. It then hands on to the
 * library base class. A static field keeps the application object so other code can reach it
 * through getInstance.
 */
package com.soltezo.ucheuxing.base;

import com.baidu.mapapi.SDKInitializer;
import com.soltezo.ucheuxing.image.PtrImageLoadHandler;
import com.soltezo.ucheuxinglibs.LibsBaseApplication;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import in.srain.cube.Cube;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageReSizer;
import in.srain.cube.request.RequestCacheManager;
import in.srain.cube.util.CLog;
import in.srain.cube.util.CubeDebug;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class BaseApplication extends LibsBaseApplication {
    private static BaseApplication instance = null;

    @Override
    public void onCreate() {
        // Stored before any other setup; getInstance returns null until this line has run.
        instance = (BaseApplication) getApplicationContext();

        if ("".equals("production")) {
            CLog.setLogLevel(4);
        } else if ("".equals("beta")) {
            CLog.setLogLevel(3);
        } else {
            CLog.setLogLevel(0);
        }

        CubeDebug.DEBUG_IMAGE = true;

        PtrFrameLayout.DEBUG = true;

        PtrFrameLayout.DEBUG = false;

        ImageLoaderFactory.setDefaultImageReSizer(new DefaultImageReSizer());
        ImageLoaderFactory.setDefaultImageLoadHandler(new PtrImageLoadHandler());

        RequestCacheManager.init(this, "request_cache", 1024 * 10, 1024 * 10);

        // For cube-sdk
        Cube.onCreate(this);

        //在使用SDK各组件之前初始化context信息,传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        MyUtil.initCrashReporting(getApplicationContext(), "YOUR_APP_ID");

        new UMWXHandler(this, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET").addToSocialSDK();

        // 添加微信平台
        UMWXHandler wxCircleHandler = new UMWXHandler(this, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        // The library base class's onCreate runs only after all the setup above.
        super.onCreate();
    }

    public static BaseApplication getInstance() {
        return instance;
    }
}
