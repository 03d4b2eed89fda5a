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

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public List<CommentDetail> getComments() {
        return comments;
    }

    public void setComments(List<CommentDetail> comments) {
        this.comments = comments;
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

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getNakename() {
            return nakename;
        }

        public void setNakename(String nakename) {
            this.nakename = nakename;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
