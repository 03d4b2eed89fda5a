/*
 * Describes one share-dialog entry: an icon resource id, a label and a colour resource id, all
 * fixed by the constructor.
 */
package com.soltezo.ucheuxing.bean;

/**
 * 分享对话框中的一项
 */
public class ShareBean {

    private int image; // 图标, 资源id
    private String name;
    private int color; // 背景颜色, 资源id (R.color)

    public ShareBean(int image, String name, int color) {
        this.image = image;
        this.name = name;
        this.color = color;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }
}
