/*
 * Describes one payment button: a label, three resource ids for the background, icon and text
 * colour, and the payment-type string sent with the request.
 */
package com.soltezo.ucheuxing.bean;

/**
 * 支付页的一个支付按钮
 */
public class PayBtnBean {

    private String text;
    private int color; // 背景, 资源id
    private int image; // 左侧图标, 资源id
    private String id; // 支付方式, 请求时作为 ptype
    private int textColor; // 文字颜色, 资源id

    /**
     * All five values are fixed at construction. There are no setters, so changing a button means
     * building a new one.
     */
    public PayBtnBean(String text, int color, int image, String id, int textColor) {
        this.text = text;
        this.color = color;
        this.image = image;
        this.id = id;
        this.textColor = textColor;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public int getImage() {
        return image;
    }

    public String getId() {
        return id;
    }

    public int getTextColor() {
        return textColor;
    }
}
