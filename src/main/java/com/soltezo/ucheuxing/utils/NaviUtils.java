/*
 * Wraps the Baidu navigation SDK for one activity. The constructor initializes the engine with the
 * external storage directory and only logs the outcome. Navigation starts either from two given
 * points or from a fresh location fix. Both paths end in startNaviByPoints, which opens
 * BNavigatorActivity with the configuration bundle the SDK supplies.
 */
package com.soltezo.ucheuxing.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.soltezo.ucheuxing.BNavigatorActivity;
import com.soltezo.ucheuxinglibs.util.LogUtils;

public class NaviUtils {

	Activity activity;

	/**
	 * Only logs each stage of initialization, so callers are never told whether the engine failed.
	 */
	private BNaviEngineManager.NaviEngineInitListener initListener = new BNaviEngineManager.NaviEngineInitListener() {

		@Override
		public void engineInitSuccess() {

			LogUtils.info("engineInitSuccess");
		}

		@Override
		public void engineInitStart() {

			LogUtils.info("engineInitStart");
		}

		@Override
		public void engineInitFail() {

			LogUtils.info("engineInitFail");
		}
	};

	public NaviUtils(Activity activity) {
		this.activity = activity;
		initEngine();
	}

	private void initEngine() {
		BaiduNaviManager.getInstance().initEngine(activity, getSdcardDir(), initListener, new LBSAuthManagerListener() {

			@Override
			public void onAuthResult(int status, String message) {

				LogUtils.info(status + "///" + message);
			}
		});

		LogUtils.verbose("导航初始化 执行完毕");
	}

	private String getSdcardDir() {

		// Returns null when external storage is not mounted, and that null is passed to initEngine
		// as is.
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		} else {
			return null;
		}
	}

	/**
	 * 方法声明：startNavigation
	 * 方法作用：根据起点和终点经纬度导航到目的地
	 * @param startLatitude 开始纬度
	 * @param startLongitude 开始经度
	 * @param endLatitude 结束纬度
	 * @param endLongitude 结束经度
	 *
	 */
	public void startNavigation(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {

		// BNaviPoint takes longitude first, so the arguments are swapped here; both points are
		// marked with the BD09_MC coordinate type.
		BNaviPoint startPoint = new BNaviPoint(startLongitude, startLatitude, "", BNaviPoint.CoordinateType.BD09_MC);
		BNaviPoint endPoint = new BNaviPoint(endLongitude, endLatitude, "", BNaviPoint.CoordinateType.BD09_MC);
		startNaviByPoints(startPoint, endPoint);
	}

	public void startNaviByPoints(BNaviPoint startPoint, BNaviPoint endPoint) {

		// onJumpToNavigator opens the navigation screen; onJumpToDownloader does nothing.
		BaiduNaviManager.getInstance().launchNavigator(activity, startPoint, endPoint, 2,
				true, 1, new BaiduNaviManager.OnStartNavigationListener() {

					@Override
					public void onJumpToNavigator(Bundle config) {

						Intent intent = new Intent(activity, BNavigatorActivity.class);
						intent.putExtras(config);
						activity.startActivity(intent);

					}

					@Override
					public void onJumpToDownloader() {

					}
				});
	}


	/**
	 * 方法声明：navigateFromCurrentLocation
	 * 方法作用：根据目的地经纬度导航到目的地
	 */
	public void navigateFromCurrentLocation(double longitude, double latitude) {

		// This method takes longitude first, the reverse of the order startNavigation uses.
		final BNaviPoint endPoint = new BNaviPoint(longitude, latitude, "", BNaviPoint.CoordinateType.BD09_MC);

		LocationgClientUtile locationgClientUtile = new LocationgClientUtile(activity);

		BDLocationListener bdLocationListener = new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {

				// Navigation starts inside the location callback, so it begins only once a
				// location fix arrives.
				BNaviPoint startPoint = new BNaviPoint(location.getLongitude(), location.getLatitude(), "", BNaviPoint.CoordinateType.BD09_MC);
				startNaviByPoints(startPoint, endPoint);
			}
		};

		locationgClientUtile.getLocationClient(bdLocationListener).start();

	}
}
