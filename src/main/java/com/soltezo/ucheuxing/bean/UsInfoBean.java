/*
 * Adds a collector id to the manager's id, name and avatar fields.
 */
package com.soltezo.ucheuxing.bean;

/**
 * 收费员信息: 停车场管理员信息加上收费员id
 */
public class UsInfoBean extends MmInfoBean {

    private String id;

    public String getId() {
        return id;
    }
}
