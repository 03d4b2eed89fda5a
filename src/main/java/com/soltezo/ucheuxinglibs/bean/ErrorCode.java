/*
 * Declares DACK as -444; interface fields are implicitly public static final.
 */
package com.soltezo.ucheuxinglibs.bean;

/**
 * 错误码接口
 */

public interface ErrorCode {
    int DACK = -444;
}
