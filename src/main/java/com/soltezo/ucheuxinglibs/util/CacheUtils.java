/*
 * Wraps one SharedPreferences file named config in static typed getters and setters. The
 * preferences object is opened lazily from the context passed to the first call, and every later
 * call reuses it whatever context it passes. Setters write through commit, which blocks until the
 * value is stored. Getters return the supplied default when the key is missing.
 */
package com.soltezo.ucheuxinglibs.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 缓存工具类
 */
public class CacheUtils {

    /**
     * This is shared by every method and stays null until the first call of any of them opens the
     * file.
     */
    private static SharedPreferences preferences;
    private static final String PREF_NAME = "config";

    private CacheUtils() {
    }

    public static void setBoolean(Context context, String key, boolean value) {
        if (preferences == null)
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
        // commit writes synchronously and its success flag is dropped, so each setter call is a
        // separate blocking write with no error reported.
        preferences.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (preferences == null)
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
        // A key stored with a different type, for example one written through setString, makes
        // SharedPreferences throw ClassCastException here instead of returning the default.
        return preferences.getBoolean(key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        if (preferences == null)
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
        preferences.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (preferences == null)
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
        return preferences.getString(key, defaultValue);
    }

    public static void setInt(Context context, String key, int value) {
        if (preferences == null)
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
        preferences.edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if (preferences == null)
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
        return preferences.getInt(key, defaultValue);
    }

    public static void setLong(Context context, String key, long value) {
        if (preferences == null)
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
        preferences.edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        if (preferences == null)
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
        return preferences.getLong(key, defaultValue);
    }

}
