/*
 * Answers connectivity questions through the system ConnectivityManager taken from the
 * BaseApplication singleton, so callers need no Context.
 */
package com.soltezo.ucheuxing.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soltezo.ucheuxing.base.BaseApplication;

public class NetWorkUtils {

  private NetWorkUtils () {}

  /**
   * 检测网络是否可用。
   */
  public static boolean isNetworkAvailable () {
    // True as soon as any known network reports CONNECTED, not only the active one; a missing
    // manager or network list gives false.
    boolean result = false;
    ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm != null) {
      //如果仅仅是用来判断网络连接，则可以使用 ConnectivityManager.getActiveNetworkInfo();
      NetworkInfo[] infos = cm.getAllNetworkInfo();

      if (infos != null) {
        for (NetworkInfo info : infos) {
          if (NetworkInfo.State.CONNECTED == info.getState()) {
            result = true;
            break;
          }
        }
      }
    }

    return result;
  }

  /**
   * 判断wifi是否打开。
   */
  public static boolean isWifi(){
    // True only when an active network exists and its type is TYPE_WIFI; with no active network
    // the result is false.
    boolean result = false;

    ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm.getActiveNetworkInfo();
    if (null != info) {
      if (ConnectivityManager.TYPE_WIFI == info.getType()) {
        result = true;
      }
    }

    return result;
  }
}
