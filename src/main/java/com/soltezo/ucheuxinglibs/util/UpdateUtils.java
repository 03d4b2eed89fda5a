/*
 * Runs the whole update check from the constructor. It compares the server's version string with
 * the installed version name and, if the server's is newer, shows a dialog at once. Confirming
 * starts a DownloadTask with the version data and download directory. Declining a forced update
 * calls MyUtil.sendUpdateBroadcast, while declining an optional one only closes the dialog.
 */
package com.soltezo.ucheuxinglibs.util;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.soltezo.ucheuxinglibs.bean.ConfigVersionBean;

/**
 * 版本更新: 服务器版本比当前版本新时提示更新, 确认后下载安装;
 * 强制更新(iscr == 1)被拒绝时发送 EXIT_ACTION 广播
 */
public class UpdateUtils {

    public static final String EXIT_ACTION = "com.soltezo.ucheuxing.action.EXIT";

    private Context context;
    private ConfigVersionBean versionBean;
    private String appDir;

    /**
     * @param appDir 下载目录名 (DownloadTask 中保存apk的目录)
     */
    public UpdateUtils(Context context, ConfigVersionBean versionBean, String appDir) {
        this.context = context;
        this.versionBean = versionBean;
        this.appDir = appDir;

        // No dialog appears when the versions are equal or the installed one is newer.
        if (isNewer(versionBean.getV(), MyUtil.getVersionName(context))) {
            showUpdateDialog();
        }
    }

    private void showUpdateDialog() {
        // Sets both the negative button's label and whether declining sends the broadcast.
        final boolean force = versionBean.getIscr() == 1;
        new MaterialDialog.Builder(context)
                .title("发现新版本 v" + versionBean.getV())
                .content(versionBean.getMsg())
                .positiveText("立即更新")
                .negativeText(force ? "退出" : "以后再说")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                        new DownloadTask(versionBean, context, appDir).execute();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                        // 强制更新不能跳过
                        if (force) {
                            MyUtil.sendUpdateBroadcast(context);
                        }
                    }
                })
                .show();
    }

    /**
     * 按 "." 分段逐段比较数字, 如 1.0.10 比 1.0.9 新
     */
    private static boolean isNewer(String serverVersion, String appVersion) {
        if (TextUtils.isEmpty(serverVersion)) {
            return false;
        }
        // split takes a regex, so the dot is escaped; an unescaped dot would match every
        // character.
        String[] server = serverVersion.split("\\.");
        String[] app = appVersion.split("\\.");
        // A missing segment counts as 0, so 1.2 and 1.2.0 are equal and give false.
        for (int i = 0; i < Math.max(server.length, app.length); i++) {
            // A segment that is not a number, such as 0-beta, throws NumberFormatException.
            int s = i < server.length ? Integer.parseInt(server[i].trim()) : 0;
            int a = i < app.length ? Integer.parseInt(app[i].trim()) : 0;
            if (s != a) {
                return s > a;
            }
        }
        return false;
    }
}
