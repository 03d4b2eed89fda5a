/*
 * Holds two shared URL constants in a class whose private constructor keeps it from being
 * instantiated.
 */
package com.soltezo.ucheuxing.utils;

/**
 * 用来管理url地址
 */
public class UrlConstant {
    /**
     *
     * PRIMARY_URL 为主要的接口地址
     */
   public static final String PRIMARY_URL = "";
    /**
     *
     * SECONDARY_URL 为次要的接口地址
     */
    public static final String SECONDARY_URL = "";

    private UrlConstant() { }
}
