// Stand-in for Tencent XG push's XGPushManager (plain). No push server is reached: registering
// makes a token for the device (a hash of the package name and ANDROID_ID, or of a random id kept
// on the device when there is no ANDROID_ID), stores it for XGPushConfig.getToken, and answers the
// callback's onSuccess(token, 0) on the main looper, as the real registration answers later.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.UUID;

public class XGPushManager {

    /**
     * The account is ignored here; the library registers the device under that account.
     */
    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        final SharedPreferences prefs = context.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE);
        final String token = deviceToken(context, prefs);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                prefs.edit().putString(XGPushConfig.TOKEN_KEY, token).apply();
                if (callback != null) {
                    callback.onSuccess(token, 0);
                }
            }
        });
    }

    private static String deviceToken(Context context, SharedPreferences prefs) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null || deviceId.length() == 0) {
            deviceId = prefs.getString("device_id", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                prefs.edit().putString("device_id", deviceId).apply();
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest((context.getPackageName() + ":" + deviceId).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return deviceId.replace("-", "");
        }
    }
}
