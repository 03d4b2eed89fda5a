package com.soltezo.ucheuxing.bean;

/**
 * 收费员信息
 */
public class UsInfoBean {

    private String id;
    private String uid;
    private String realname;
    private String headpic;

    public String getId() {
        return id;
    }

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
