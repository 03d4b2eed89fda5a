/*
 * Reads and writes login and profile markers in the CacheUtils store. Each check is true when its
 * cached string is non-empty, and the saveToCache overloads write the realname and cid values that
 * hasUserInfo and hasCarInfo test.
 */
package com.soltezo.ucheuxing.utils;

import android.content.Context;
import android.text.TextUtils;

import com.soltezo.ucheuxing.bean.LeftMenuMyCarBean;
import com.soltezo.ucheuxinglibs.bean.LeftMenuMeBean;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

public class Utils {


    public static boolean isLoggedIn(Context context) {
        // Login is judged only by a non-empty cached usertoken.
        return !TextUtils.isEmpty(CacheUtils.getString(context, "usertoken", ""));

    }

    public static void saveToCache(Context context, LeftMenuMeBean result) {
        CacheUtils.setString(context,"realname",result.getRealname());
    }

    public static void saveToCache(Context context, LeftMenuMyCarBean result) {
        CacheUtils.setString(context,"cid",result.getCid());
    }

    public static boolean hasUserInfo(Context context) {
        return !TextUtils.isEmpty(CacheUtils.getString(context, "realname", ""));
    }

    public static boolean hasCarInfo(Context context) {
        return !TextUtils.isEmpty(CacheUtils.getString(context, "cid", ""));
    }

}
