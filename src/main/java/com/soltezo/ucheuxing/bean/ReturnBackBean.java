/*
 * Pairs an int source code with an untyped payload, so the receiver must check type before casting
 * object.
 */
package com.soltezo.ucheuxing.bean;

/**
 * 返回上一个页面时带回的结果: type 表示来源 (1 职业选择, 2 车型选择), object 为选择的内容
 */
public class ReturnBackBean {

    private int type;
    private Object object;

    public ReturnBackBean(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
