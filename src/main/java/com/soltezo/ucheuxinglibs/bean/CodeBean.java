/*
 * Holds the two verification-code timings, in seconds, as strings that callers must parse.
 */
package com.soltezo.ucheuxinglibs.bean;

/**
 * 验证码配置 (verify_code), 单位秒
 */
public class CodeBean {

    private String efftime; // 验证码有效时间
    private String againtime; // 重新获取的等待时间

    public String getEfftime() {
        return efftime;
    }

    public String getAgaintime() {
        return againtime;
    }
}
