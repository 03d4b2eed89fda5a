// Stand-in for Tencent XG push's background service (plain): an Android Service that keeps no push
// connection, so starting it lets the app's code run.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XGPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
