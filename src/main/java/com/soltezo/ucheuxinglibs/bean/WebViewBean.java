/*
 * Groups an OPEN_WEB_TAG value with a URL and an optional title in public, mutable fields. The
 * two-argument constructor leaves title null, and toString omits the title even when it is set.
 */
package com.soltezo.ucheuxinglibs.bean;

/**
 * 打开webview的类
 */

public class WebViewBean {
    public OPEN_WEB_TAG tag;
    public String url;
    public String title;

    public WebViewBean() {
    }

    public WebViewBean(OPEN_WEB_TAG tag, String url) {
        this.tag = tag;
        this.url = url;
    }

    public WebViewBean(OPEN_WEB_TAG tag, String url, String title) {
        this.tag = tag;
        this.url = url;
        this.title = title;
    }

    @Override
    public String toString() {
        return "WebViewBean{" +
                "tag=" + tag +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * Seven tags. Their declaration order fixes each ordinal, so inserting a new constant shifts
     * the ordinals of those after it.
     */
    public enum OPEN_WEB_TAG {
        FAQ, //打开 常见问题标志
        AGREEMENT,//打开 服务协议标志
        ABOUT_US,//打开 关于我们标志
        FEEDBACK,//打开 反馈页面标志
        PARKLOT_DETAIL,//打开停车场详情标志
        OTHER,//其它
        REGISTER_PROTOCOL, //注册协议
    }

}
