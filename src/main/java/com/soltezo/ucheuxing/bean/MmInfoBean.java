package com.soltezo.ucheuxing.bean;

/**
 * 停车场管理员信息
 */
public class MmInfoBean {

    private String uid;
    private String realname;
    private String headpic;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }
}
