package com.soltezo.ucheuxing.utils;

import android.content.Context;

import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;

public class ImageUtil {

    /**
     * Static helpers only; never instantiated.
     */
    private ImageUtil() {
    }

    /**
     * 创建一个 ImageLoader
     *
     * @param loadingRes  加载中显示的图片
     * @param errorRes    加载失败显示的图片, -1 不设置
     * @param roundDegree 圆角
     */
    public static ImageLoader createImageLoader(Context context, int loadingRes, int errorRes, int roundDegree) {
        // 创建一个 ImageLoader
        ImageLoader imageLoader = ImageLoaderFactory.create(context);

        // 创建一个 图片加载 Handler
        DefaultImageLoadHandler imageLoadHandler = new DefaultImageLoadHandler(context);
        imageLoadHandler.setLoadingResources(loadingRes);
        // -1 leaves the handler's error image unset.
        if (errorRes != -1) {
            imageLoadHandler.setErrorResources(errorRes);
        }
        // Rounding is turned on for every loader made here; only the radius comes from the caller.
        imageLoadHandler.setImageRounded(true, roundDegree);

        // 将这个 Handler 设置给 ImageLoader
        imageLoader.setImageLoadHandler(imageLoadHandler);

        return imageLoader;
    }
}
