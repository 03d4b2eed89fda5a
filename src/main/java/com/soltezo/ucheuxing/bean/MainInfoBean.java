/*
 * Carries the home page's city, temperature, plate limit and day and night weather codes. It also
 * holds a server time that the client sets, which is used to choose between the two codes.
 */
package com.soltezo.ucheuxing.bean;

/**
 * 首页天气和限行 (Main.info)
 */
public class MainInfoBean {

    private String city;
    private String temp;
    private String limits; // "不限行" 或 "3#8"
    private String di; // 白天天气代码
    private String ni; // 夜间天气代码

    public String getCity() {
        return city;
    }

    public String getTemp() {
        return temp;
    }

    public String getLimits() {
        return limits;
    }

    public String getDi() {
        return di;
    }

    public String getNi() {
        return ni;
    }

    /**
     * 客户端使用, 不来自服务器: 服务器时间(unix秒), 用来区分白天和夜间
     */
    private transient String time;

    public String getTime() {
        return time;
    }

    /**
     * getTime returns null until this is called, so it must be set before anything reads it.
     */
    public void setTime(String time) {
        this.time = time;
    }
}
