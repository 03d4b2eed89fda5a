/*
 * Wraps a single string value, val, which is read back through its getter.
 */
package com.soltezo.ucheuxing.bean;

/**
 * 配置检查结果 (SplashActivity)
 */
public class ConfigCheckBean {

    private String val;

    public String getVal() {
        return val;
    }
}
