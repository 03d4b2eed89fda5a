/*
 * Offers an app update. It reads a ConfigVersionBean from the given intent's "updata" extra and
 * shows its version and message. On confirm, it starts a background download of the package the
 * bean names and then launches the system installer on the saved file. The Download task does the
 * network and file work off the main thread and returns the saved path. onPostExecute then calls
 * installApk on the main thread. Any failure during the download yields null, and then nothing is
 * installed.
 */
package com.soltezo.ucheuxing.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxinglibs.bean.ConfigVersionBean;
import com.soltezo.ucheuxinglibs.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdataDialog extends Dialog {
    Context context;
    ConfigVersionBean configVersion = null;
    private Intent intent;
    private TextView versionText;
    private TextView msgText;
    private Button cancelButton;
    private Button updateButton;

    public UpdataDialog(Context context, Intent intent) {
        super(context);
        this.context = context;
        this.intent = intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_updata);

        int windowWidth = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getWidth();

        WindowManager.LayoutParams params;
        params = getWindow().getAttributes();
        // Width is nine tenths of the screen, so 1080 gives 972. The cast means the context must
        // be an Activity.
        params.width = windowWidth - windowWidth / 10;
        onWindowAttributesChanged(params);

        //前置背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //点击弹出框以外区域可取消
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        initViews();
    }

    private void initViews() {
        // With a null intent, or one without the extra, configVersion stays null. The texts then
        // keep their layout defaults, and the update button only dismisses.
        if (intent != null) {
            configVersion = (ConfigVersionBean) intent.getSerializableExtra("updata");
        }
        versionText = (TextView) findViewById(R.id.dialog_updata_code);
        msgText = (TextView) findViewById(R.id.dialog_updata_msg);
        cancelButton = (Button) findViewById(R.id.dialog_updata_btn);
        updateButton = (Button) findViewById(R.id.dialog_updata_btn_2);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the task starts. The task keeps its own
                // references to the bean and context, so it does not need the dialog to stay open.
                dismiss();
                if (configVersion != null) {
                    Toast.makeText(context, "开启后台下载",Toast.LENGTH_SHORT).show();

                    new Download(configVersion, context).execute(100);
                }

            }
        });
        if (configVersion != null) {
            versionText.setText(configVersion.getV());
            msgText.setText(configVersion.getMsg());
            LogUtils.debug(configVersion.getDurl());
        }

    }

    /**
     * The parameters are the execute arguments, the progress values are byte counts, and the
     * result is the saved file path or null.
     */
    class Download extends AsyncTask<Integer, Integer, String> {
        private ConfigVersionBean configVersion;
        private Context context;
        private int contentLength = 0;
        private String filePath = "";

        public Download(ConfigVersionBean configVersion, Context context) {
            this.configVersion = configVersion;
            this.context = context;
        }

        @Override
        protected String doInBackground(Integer... params) {

            try {
                URL url = new URL(configVersion.getDurl());

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                contentLength = connection.getContentLength();
                InputStream urlInputStream = connection.getInputStream();

                byte[] buffer = new byte[1024];
                // If external storage is mounted, the file goes to a ucheuxing folder there;
                // otherwise it goes to a ucheuxing folder beside the app's files directory. Either
                // way the file is named ucheuxing.apk, so a new download overwrites the previous
                // one.
                File file;
                // 获得存储卡的路径
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String sdCard = Environment.getExternalStorageDirectory() + "";
                    File filePath = new File(sdCard + "/ucheuxing");
                    if (!filePath.exists()) {
                        filePath.mkdir();
                    }
                    file = new File(filePath.getAbsolutePath() + "/" +
                            "ucheuxing.apk");
                    // Records the target path so doInBackground can return it once the copy
                    // finishes.
                    this.filePath = file.getAbsolutePath();
                } else {
                    String sdCard = context.getFilesDir().getParent();
                    File filePath = new File(sdCard + "/ucheuxing");
                    if (!filePath.exists()) {
                        filePath.mkdir();
                    }
                    file = new File(filePath.getAbsolutePath() + "/" +
                            "ucheuxing.apk");
                    this.filePath = file.getAbsolutePath();
                }

                OutputStream os = null;
                try {
                    os = new FileOutputStream(file);
                } catch (Exception e) {
                    throw e;
                }
                int len;
                int currentLength = 0;
                // Copies up to 1024 bytes per read and publishes the running total. For example,
                // reads of 1024, 1024 and 300 bytes publish 1024, 2048 and 2348.
                while ((len = urlInputStream.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    currentLength = currentLength + len;
                    publishProgress(currentLength);
                }
                urlInputStream.close();
                os.close();
            } catch (MalformedURLException e1) {
                // Each catch returns null, which onPostExecute treats as no file to install.
                e1.printStackTrace();
                return null;
            } catch (IOException e1) {
                e1.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return filePath;
        }

        @Override
        protected void onPostExecute(String filePath) {
            // Installs only when a non-empty path came back. The empty check also covers the
            // field's initial empty value.
            if (filePath != null && !filePath.equals("")) {

                installApk(new File(filePath));

            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }
//安装apk

    private void installApk(File file) {
        Intent intent = new Intent();
//执行动作
        intent.setAction(Intent.ACTION_VIEW);
//执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
