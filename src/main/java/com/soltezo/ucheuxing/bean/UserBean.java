/*
 * Holds the login reply's token, user id, avatar, real name and mobile number as strings. The
 * getters follow the field names, including getUser_token.
 */
package com.soltezo.ucheuxing.bean;

/**
 * 登录结果 (User_login)
 */
public class UserBean {

    private String user_token;
    private String uid;
    private String headpic;
    private String realname;
    private String mobile;

    public String getUser_token() {
        return user_token;
    }

    public String getUid() {
        return uid;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }
}
