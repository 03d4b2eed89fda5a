package com.soltezo.ucheuxing.utils;

import android.content.Context;
import android.text.TextUtils;

import com.soltezo.ucheuxing.bean.LeftMenuMyCarBean;
import com.soltezo.ucheuxinglibs.bean.LeftMenuMeBean;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

public class Utils {


    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(CacheUtils.getString(context, "usertoken", ""));

    }

    public static void saveRealname(Context context, LeftMenuMeBean result) {
        CacheUtils.setString(context,"realname",result.getRealname());
    }

    public static void saveCid(Context context, LeftMenuMyCarBean result) {
        CacheUtils.setString(context,"cid",result.getCid());
    }

    public static boolean hasRealname(Context context) {
        return !TextUtils.isEmpty(CacheUtils.getString(context, "realname", ""));
    }

    public static boolean hasCid(Context context) {
        return !TextUtils.isEmpty(CacheUtils.getString(context, "cid", ""));
    }

}
