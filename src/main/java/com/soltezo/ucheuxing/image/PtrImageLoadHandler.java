/*
 * Plugs into the image loader's callbacks: while a load runs, the target view is emptied, and when
 * a load finishes with a bitmap, that bitmap is shown.
 */
package com.soltezo.ucheuxing.image;

import android.graphics.drawable.BitmapDrawable;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageTask;
import in.srain.cube.image.iface.ImageLoadHandler;

/**
 * 默认的图片加载 Handler: 加载中清空, 加载完成显示图片
 */
public class PtrImageLoadHandler implements ImageLoadHandler {

    public PtrImageLoadHandler() {
    }

    @Override
    public void onLoading(ImageTask imageTask, CubeImageView imageView) {
        // imageView 为 null 时是预加载
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public void onLoadFinish(ImageTask imageTask, CubeImageView imageView, BitmapDrawable drawable) {
        // A finished load with a null drawable leaves the view as empty as onLoading left it.
        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * On error the view keeps whatever onLoading left it with, which is no image.
     */
    @Override
    public void onLoadError(ImageTask imageTask, CubeImageView imageView, int errorCode) {
    }
}
