/*
 * Holds the home-page banner list. There are no setters, so the fields are filled without going
 * through code in this class and are then read through the getters.
 */
package com.soltezo.ucheuxing.bean;

import java.util.List;

/**
 * 首页广告轮播 (Main.focus)
 */
public class ADBean {

    /**
     * Each entry pairs an image with the page it opens; the list stays null if nothing fills it.
     */
    private List<banner> banners;

    public List<banner> getBanners() {
        return banners;
    }

    /**
     * 一条广告: url 图片地址, href 点击打开的网页, title 网页标题
     */
    public static class banner {

        private String url;
        private String href;
        private String title;

        public String getUrl() {
            return url;
        }

        public String getHref() {
            return href;
        }

        public String getTitle() {
            return title;
        }
    }
}
