/*
 * Shows two modal material dialogs that pass every button press to the caller's callback.
 */
package com.soltezo.ucheuxing.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.soltezo.ucheuxing.R;

/**
 * Helpers for showing dialogs.
 */
public class MyDialogUtils {

    /**
     * With autoDismiss off, pressing a button does not close the dialog, and with cancelable off
     * neither Back nor an outside touch closes it. The callback is therefore the only place that
     * can dismiss it.
     */
    public static void showSetCarDialog(Context context, MaterialDialog.ButtonCallback buttonCallback) {


        new MaterialDialog.Builder(context)
                .title("提示")
                .content("系统发现您未设置我的车，请您先设置")
                .positiveText("去设置")
                .positiveColorRes(R.color.positive_btn_color)
                .negativeText("回主页")
                .callback(buttonCallback)
                .autoDismiss(false)
                .cancelable(false)
                .show()
                .setCanceledOnTouchOutside(false);
    }

    /**
     * Offers positive, negative and neutral buttons, which close the dialog when pressed. Back can
     * still cancel it, but an outside touch cannot.
     */
    public static void showPendingOrderDialog(Context context, MaterialDialog.ButtonCallback buttonCallback) {

        new MaterialDialog.Builder(context).
            title("提示")
                .content("系统发现您有一条未处理订单")
                .positiveText("去处理")
                .positiveColorRes(R.color.positive_btn_color)
                .negativeText("取消")
                .neutralColorRes(R.color.negative_btn_color)
                .neutralText("回主页")
                .neutralColorRes(R.color.negative_btn_color)
                .callback(buttonCallback)
                .show()
                .setCanceledOnTouchOutside(false);
    }
}
