/*
 * Both public methods build the same ACTION_SEND intent and differ only in the chooser title. The
 * system chooser lets the user pick the app that receives the share.
 */
package com.soltezo.ucheuxinglibs.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.controller.UMSocialService;

/**
 * 分享到微信好友和朋友圈; 通过系统分享(ACTION_SEND)选择微信
 */
public class ShareUtils {

    private ShareUtils() {
    }

    /**
     * 分享到微信好友
     *
     * @param image 分享的图片, null 时只分享文字
     */
    public static void shareToWeixin(Context context, UMSocialService service, String title,
                                     String content, String url, Uri image) {
        share(context, "分享到微信", title, content, url, image);
    }

    /**
     * 分享到微信朋友圈
     *
     * @param image 分享的图片, null 时只分享文字
     */
    public static void shareToWeixinCircle(Context context, UMSocialService service, String title,
                                           String content, String url, Uri image) {
        share(context, "分享到朋友圈", title, content, url, image);
    }

    private static void share(Context context, String chooserTitle, String title,
                              String content, String url, Uri image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Text and link are joined by one space, so a null content or url appears as the word
        // "null".
        intent.putExtra(Intent.EXTRA_TEXT, content + " " + url);
        if (image != null) {
            intent.putExtra(Intent.EXTRA_STREAM, image);
            // With an image attached, the chooser offers only apps that accept images.
            intent.setType("image/*");
        } else {
            intent.setType("text/plain");
        }
        // The context should be an Activity, since no FLAG_ACTIVITY_NEW_TASK is set.
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
