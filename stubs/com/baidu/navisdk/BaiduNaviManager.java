// Stand-in for the Baidu navigation SDK's BaiduNaviManager. Turn-by-turn navigation is an engine
// that is not rebuilt: this plain stand-in plans no route. Its key check is a licence check and
// always refuses; starting the engine still succeeds (the app only logs both), and launching the
// navigator answers the listener at once with a Bundle holding the start and end points, which the
// app hands to its own BNavigatorActivity:
//   "start_name", "start_lng", "start_lat", "end_name", "end_lng", "end_lat"
// (names are Strings, coordinates doubles, as the app gave them).
package com.baidu.navisdk;

import android.content.Context;
import android.os.Bundle;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

public class BaiduNaviManager {

    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

    private BaiduNaviManager() {
    }

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public interface OnStartNavigationListener {
        void onJumpToNavigator(Bundle config);

        void onJumpToDownloader();
    }

    /** Starts the (absent) engine: reports a start, a refused key and a successful start. */
    public void initEngine(Context context, String sdcardPath, BNaviEngineManager.NaviEngineInitListener initListener,
                           LBSAuthManagerListener authListener) {
        initListener.engineInitStart();
        authListener.onAuthResult(-1, "key check refused");
        initListener.engineInitSuccess();
    }

    /** Plans nothing; answers with the start and end points for the app's navigator screen. */
    public void launchNavigator(Context context, BNaviPoint start, BNaviPoint end, int routeMode, boolean realGps,
                                int strategy, OnStartNavigationListener listener) {
        Bundle config = new Bundle();
        config.putString("start_name", start.name);
        config.putDouble("start_lng", start.longitude);
        config.putDouble("start_lat", start.latitude);
        config.putString("end_name", end.name);
        config.putDouble("end_lng", end.longitude);
        config.putDouble("end_lat", end.latitude);
        listener.onJumpToNavigator(config);
    }
}
