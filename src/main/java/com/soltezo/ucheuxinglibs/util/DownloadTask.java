/*
 * Downloads an APK on a background thread from the URL in a version bean, showing progress in a
 * dialog, and passes the saved file to MyUtil.installApk. The constructor creates and shows the
 * dialog. The running byte count reaches it through publishProgress and onProgressUpdate, and
 * onPostExecute dismisses it. doInBackground returns the file's absolute path, or null on any
 * exception, in which case no install is attempted.
 */
package com.soltezo.ucheuxinglibs.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.soltezo.ucheuxinglibs.bean.ConfigVersionBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadTask extends AsyncTask<Integer, Integer, String> {

    private Context context;
    private ConfigVersionBean versionBean;
    private String filePath;
    private MaterialDialog progressDialog;
    private final String extension = ".apk";

    /**
     * The dialog is shown right away, so the task has to be constructed on the UI thread.
     */
    public DownloadTask(ConfigVersionBean versionBean, Context context, String filePath) {
        this.context = context;
        this.versionBean = versionBean;
        this.filePath = filePath;

        buildDialog();
    }

    private void buildDialog() {

        // The bar starts as determinate with a maximum of 0; doInBackground sets the real maximum
        // once the response length is known.
        progressDialog = new MaterialDialog.Builder(context)
                .title("正在下载新版本")
                .content("请稍后")
                .progress(false, 0, true)
                .contentGravity(GravityEnum.CENTER)
                .cancelListener(new DialogInterface.OnCancelListener() {

                    // cancel(true) interrupts the worker, and a cancelled AsyncTask skips
                    // onPostExecute, so nothing is installed after a cancel.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancel from the AsyncTask
                        DownloadTask.this.cancel(true);
                    }
                }).show();

    }

    @Override
    protected String doInBackground(Integer... params) {
        try {
            URL url = new URL(versionBean.getDurl());
            File file;
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // getContentLength returns -1 when the server sends no length, and that value then
            // becomes the dialog maximum.
            int fileLength = connection.getContentLength();
            progressDialog.setMaxProgress(fileLength);
            InputStream is = connection.getInputStream();
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) // 判断sd卡是否存在
            {
                // The target is filePath/filePath.apk: with filePath set to app, the file is
                // app/app.apk under external storage, or under the app's data directory when
                // storage is not mounted.
                File sdCardDir = new File(Environment
                        .getExternalStorageDirectory()
                        + File.separator
                        + filePath);

                if (!sdCardDir.exists()) {
                    sdCardDir.mkdir();
                }
                //创建新文件
                file = new File(sdCardDir.getAbsolutePath() + File.separator + filePath + extension);
                // filePath now holds the absolute path of the file, which is the value
                // doInBackground returns.
                filePath = file.getAbsolutePath();
                //保存到SD卡
            } else {  //data目录
                File sdCardDir = new File(context.getFilesDir().getParent()
                        + File.separator
                        + filePath);
                file = new File(sdCardDir.getAbsolutePath() + File.separator + filePath + extension);
                filePath = file.getAbsolutePath();
                if (!sdCardDir.exists()) {
                    sdCardDir.mkdir();
                }
            }
            byte[] bytes = new byte[1024];
            int len;
            int total = 0;
            OutputStream os = null;
            try {
                os = new FileOutputStream(file);
            } catch (Exception e) {
                throw e;
            }
            while ((len = is.read(bytes)) != -1) {
                os.write(bytes, 0, len);
                total += len;
                // Progress is the cumulative byte count, published once per chunk of up to 1024
                // bytes.
                publishProgress(total);
            }
            is.close();
            os.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return filePath;
    }

    protected void updateProgress(Integer... progress) {
        progressDialog.setProgress(progress[0]);
    }


    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }

    protected void installApk(String file) {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (file != null)
            MyUtil.installApk(context, new File(file));
    }

    @Override
    protected void onPostExecute(String file) {
        installApk(file);
    }
}
