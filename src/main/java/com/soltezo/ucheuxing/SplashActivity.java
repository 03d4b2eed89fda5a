/*
 * Launch screen that applies config defaults and analytics settings, sends a config request whose
 * successful result goes to ConfigInitUtils, and starts the push service. After SPLASH_DELAY it
 * opens GuideActivity on first launch or MainUI otherwise. The timer is posted before the request
 * and does not wait for it; the request's failure and error handlers do nothing. After navigating,
 * a message to gcHandler triggers System.gc. onDestroy clears any still-pending timer.
 */
package com.soltezo.ucheuxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.soltezo.ucheuxing.bean.ConfigCheckBean;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxinglibs.bean.ConfigInitBean;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.ConfigInitUtils;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.tencent.android.tpush.service.XGPushService;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import in.srain.cube.request.FailData;

/**
 * 程序的开启页 包含1、是否是新手？2、加载网络配置信息
 */
public class SplashActivity extends Activity {

    /**
     * In milliseconds, as passed to postDelayed.
     */
    private static final int SPLASH_DELAY = 1500;// 开启页持续时间
    /**
     * The only message what value gcHandler acts on; any other is ignored.
     */
    private static final int MSG_GC = -100;// 回收垃圾内存

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Runs before the network request, so defaults are in place whether or not the server
        // answers.
        ConfigInitUtils.initDefaults(this);
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
        AnalyticsConfig.enableEncrypt(true);// 开启友盟加密传输
        // Started before the request, so the switch to the next screen happens after the fixed
        // delay regardless of network speed.
        scheduleSplashExit();
        requestConfigInit();
        // 启动推送服务
        startService(new Intent(this, XGPushService.class));
    }

    /**
     * 网络配置信息服务
     */
    private void requestConfigCheck() {
        final NetUtils netUtils = new NetUtils(this, "Config.check",
                null, ConfigCheckBean.class);
        netUtils.disableLoading();
        netUtils.setOnMyRequest(new NetUtils.OnMyRequest<ConfigCheckBean>() {

            @Override
            public void onSuccess(ConfigCheckBean data) {
                if (data != null) {
                    String countParames = data.getVal();
                    // Splits val into one-character strings, so "abc" becomes "a", "b", "c" and an
                    // empty val gives an empty array.
                    String[] params = new String[countParames.length()];
                    for (int i = 0; i < countParames.length(); i++) {
                        params[i] = countParames.substring(i, i + 1);
                        LogUtils.debug(params[i]);
                    }
                }
            }

            @Override
            public void onFailure(FailData faildata) {
            }

            @Override
            public void onError(String errorType, int err, String msg) {
            }
        });
        netUtils.request();
    }

    /**
     * 初始化参数信息，服务
     */
    private void requestConfigInit() {
        Map<String, Object> mPramas = new HashMap<String, Object>();
        mPramas.put("atype", 1);
        final NetUtils netUtils = new NetUtils(this, "Config.ui", mPramas,
                ConfigInitBean.class);
        netUtils.disableLoading();
        netUtils.setOnMyRequest(new NetUtils.OnMyRequest<ConfigInitBean>() {
            @Override
            public void onSuccess(ConfigInitBean mData) {
                if (mData != null) {
                    // The constructor is what applies the server data; a null result leaves the
                    // defaults from initDefaults untouched.
                    new ConfigInitUtils(SplashActivity.this, mData);
                }
            }

            @Override
            public void onFailure(FailData faildata) {
            }

            @Override
            public void onError(String errorType, int err, String msg) {
            }
        });
        netUtils.request();
    }

    /**
     * 延时跳转用的Handler
     */
    private Handler delayHandler = new Handler() {
    };

    // 通知回收内存
    Handler gcHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only MSG_GC triggers a collection; other message codes fall through to default.
            switch (msg.what) {
                case MSG_GC:
                    System.gc();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 是否第一次启动
     */
    private void scheduleSplashExit() {
        delayHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = null;
                // The default of true means a missing key counts as a first launch;
                // GuideActivity's enter button later stores false.
                if (CacheUtils.getBoolean(getApplication(),
                        "isFirstTime", true)) {
                    intent = new Intent(SplashActivity.this, GuideActivity.class);
                } else {
                    intent = new Intent(SplashActivity.this, MainUI.class);
                }
                startActivity(intent);
                // finish() removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish();
                overridePendingTransition(R.anim.enter, R.anim.exit);
                // The message is queued and handled after this runnable returns, so the collection
                // runs once the navigation calls above have been made.
                gcHandler.sendEmptyMessage(MSG_GC);// gc the drawable used in the layout
            }
        }, SPLASH_DELAY);
    }


    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);// 友盟
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);// 友盟

    }

    protected void onDestroy() {
        super.onDestroy();
        // A splash left before its delay opens no next screen.
        delayHandler.removeCallbacksAndMessages(null);
        setContentView(R.layout.null_layout);// 销毁之前加载空布局
    }
}
