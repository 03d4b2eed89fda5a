/*
 * Each call makes a new short Toast from the given context and shows it at once.
 */
package com.soltezo.ucheuxinglibs.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private ToastUtils() {
    }

    /**
     * 短时间显示Toast
     */
    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
