package com.soltezo.ucheuxing.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.soltezo.ucheuxing.R;

/**
 * Helpers for showing dialogs.
 */
public class MyDialogUtils {

    /**
     * The dialog cannot be cancelled, by back or by tapping outside, so the callback must handle
     * both buttons.
     */
    public static void showSetCarDialog(Context context, MaterialDialog.ButtonCallback buttonCallback) {


        new MaterialDialog.Builder(context)
                .a("提示")
                .b("系统发现您未设置我的车，请您先设置")
                .c("去设置")
                .p(R.color.positive_btn_color)
                .e("回主页")
                .callback(buttonCallback)
                .b(false)
                .e()
                .k()
                .setCanceledOnTouchOutside(false);
    }

    /**
     * Three buttons; cancel-on-touch-outside is turned off.
     */
    public static void showPendingOrderDialog(Context context, MaterialDialog.ButtonCallback buttonCallback) {

        new MaterialDialog.Builder(context).
            a("提示")
                .b("系统发现您有一条未处理订单")
                .c("去处理")
                .p(R.color.positive_btn_color)
                .e("取消")
                .z(R.color.negative_btn_color)
                .d("回主页")
                .z(R.color.negative_btn_color)
                .callback(buttonCallback)
                .k()
                .setCanceledOnTouchOutside(false);
    }
}
