// Stand-in for Tencent XG push's XGPushConfig (plain). The push service is not rebuilt; the
// device token is the one XGPushManager.registerPush made for this device, "" before that.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    static final String PREFS = "xg_push_standin";
    static final String TOKEN_KEY = "token";

    public static void enableDebug(Context context, boolean debug) {
    }

    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(TOKEN_KEY, "");
    }
}
