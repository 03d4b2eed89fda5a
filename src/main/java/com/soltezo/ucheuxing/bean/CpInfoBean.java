package com.soltezo.ucheuxing.bean;

/**
 * 优惠券信息 (扫码支付二维码中的一部分, 见 ScanCodePayBean); 界面不读取其中的字段
 */
public class CpInfoBean {
}
