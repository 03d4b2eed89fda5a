/*
 * Holds one page of parking-lot comments with its page number. Each comment keeps its time as a
 * string, so formatting it needs a parse first.
 */
package com.soltezo.ucheuxing.bean;

import java.util.List;

/**
 * 停车场评论的一页 (comments_getcomt)
 */
public class CommentDetailBean {

    private int pagenum;
    private List<CommentDetail> comments;

    public int getPagenum() {
        return pagenum;
    }

    public List<CommentDetail> getComments() {
        return comments;
    }

    /**
     * 一条评论; addtime 为unix秒
     */
    public static class CommentDetail {

        private String addtime;
        private String nakename;
        private String content;

        public String getAddtime() {
            return addtime;
        }

        /**
         * The getter follows the field's own spelling, nakename.
         */
        public String getNakename() {
            return nakename;
        }

        public String getContent() {
            return content;
        }
    }
}
