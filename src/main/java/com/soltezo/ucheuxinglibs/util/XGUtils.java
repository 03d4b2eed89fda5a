/*
 * Registers the device for push messages under the account's mobile number read through MyUtil;
 * the callback only logs the token on success or the error code and message on failure, and
 * nothing reaches the caller.
 */
package com.soltezo.ucheuxinglibs.util;

import android.content.Context;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

/**
 * 信鸽推送
 */
public class XGUtils {

    /**
     * Private, so the class is used only through its static method.
     */
    private XGUtils() {
    }

    /**
     * 以当前账号(手机号)注册推送
     */
    public static void registerWithAccount(Context context) {
        XGPushManager.registerPush(context, MyUtil.getMobile(context), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LogUtils.debug("XG register success, token: " + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogUtils.debug("XG register fail: " + errCode + " " + msg);
            }
        });
    }
}
