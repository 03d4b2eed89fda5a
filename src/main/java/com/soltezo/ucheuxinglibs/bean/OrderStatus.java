package com.soltezo.ucheuxinglibs.bean;

public interface OrderStatus {


    /**
     * The codes are not in step order. For example, CANCEL is 98, below COMPLETE at 99, so compare
     * for equality rather than by range.
     */
    int CREATING = 0;//待入场
    int ON_PAY = 60;//支付中
    int ON_FAILED = 65;//支付失败
    int PAY_CONFIRM = 66;//支付确认
    int IN = 70;//待出场
    int OUT = 80;//已出场
    int COMPLETE = 99;//完成
    int CANCEL = 98;//订单已取消
    int APPOINTMENT_CONFIRM = 20;//预约确认
    int CHARGE_CONFIRM = 10;// 充值确认

    /**
     * Set apart from the normal flow with the only negative code.
     */
    int ESCAPED = -1;

}
