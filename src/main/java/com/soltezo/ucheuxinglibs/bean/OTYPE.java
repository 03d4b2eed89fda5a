/*
 * Two independent sets of int codes that overlap in value; for example, COUPON_CAN_USE and PARKING
 * both equal 1.
 */
package com.soltezo.ucheuxinglibs.bean;

public interface OTYPE {

    //可使用的优惠券
    int COUPON_CAN_USE = 1;
    //所有优惠券
    int COUPON_ALL = 2;

    int PARKING = 1;
    int PAY = 2;
    int BOOK = 3;

}
