/*
 * Holds a lot manager's id, real name and avatar address; UsInfoBean extends it with a collector
 * id.
 */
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

    public String getRealname() {
        return realname;
    }

    public String getHeadpic() {
        return headpic;
    }
}
