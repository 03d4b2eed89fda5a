/*
 * Read-only profile data: a real name and a job, both strings, with getters only.
 */
package com.soltezo.ucheuxinglibs.bean;

/**
 * 个人资料 (user_get_user)
 */
public class LeftMenuMeBean {

    private String realname;
    private String job;

    public String getRealname() {
        return realname;
    }

    public String getJob() {
        return job;
    }
}
