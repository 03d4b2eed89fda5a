/*
 * Downloads every URL in its own AsyncTask as soon as the object is constructed. Each response
 * body is saved to a new .jpg file in the ucheuxing/image directory. Once every task has reported,
 * the listener receives the list of saved paths. Paths are appended in completion order, not URL
 * order, and a failed download adds an empty string. An empty URL list starts no task and never
 * calls the listener.
 */
package com.soltezo.ucheuxing.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.soltezo.ucheuxinglibs.util.FileUtil;
import com.soltezo.ucheuxinglibs.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class DownloadImage {

    private Context context;

    private List<String> urls;

    private DownloadFinishListener downloadFinishListener;

    private final String imageDir = "ucheuxing" + File.separator + "image";

    private final String filePrefix = "tttt";

    private final String fileSuffix = ".jpg";

    private final String picName = "userpic";

    /**
     * Only handleResult, which runs on the main thread, touches this list, so appends from
     * different tasks do not interleave.
     */
    private List<String> downloadedPaths = new ArrayList<String>();


    public DownloadImage(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;

        // The downloads start before setDownloadFinishListener can be called, so set the listener
        // right after construction on the same thread.
        for (int i = 0; i < urls.size(); i++) {
            new Download().execute(new String[]{urls.get(i)});
        }
    }

    public void setDownloadFinishListener(DownloadFinishListener downloadFinishListener) {
        this.downloadFinishListener = downloadFinishListener;
    }

    class Download extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            String url = ((String[]) params)[0];
            return downloadImage(url);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String downloadImage(String... args) {

            HttpClient httpClient = new DefaultHttpClient();

            HttpGet get = new HttpGet(args[0]);
            LogUtils.info(args[0]);
            // Stays null when the status is not 200, the request throws or file creation or the
            // write fails, so such URLs give a null result.
            File file = null;
            try {
                HttpResponse httpResponse = httpClient.execute(get);
                // Only a 200 status counts as success; any other status gives a null path.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    byte[] bytes = EntityUtils.toByteArray(httpResponse.getEntity());

                    try {
                        file = FileUtil.createFileInDir(context, imageDir, fileSuffix);

                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        fileOutputStream.write(bytes);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        file = null;
                    }

                    try {
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception ex) {
            }

            return file != null ? file.getAbsolutePath() : null;
        }

        /**
         * Runs on the main thread through onPostExecute and records exactly one entry per finished
         * task.
         */
        protected void handleResult(String path) {
            super.onPostExecute(path);

            if (path != null) {
                downloadedPaths.add(path);
            } else {
                downloadedPaths.add(Constants.empty);
            }

            // With 3 URLs, the third task to finish, whichever one it is, triggers onFinish with
            // all 3 entries.
            if (downloadedPaths.size() == urls.size()) {
                notifyFinish(downloadedPaths);
            }
        }
    }

    /**
     * Any exception from the listener is caught and printed, including the NullPointerException
     * thrown when no listener was set.
     */
    private void notifyFinish(List<String> paths) {
        try {
            downloadFinishListener.onFinish(paths);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface DownloadFinishListener {
        void onFinish(List<String> paths);
    }
}
