/*
 * Sends signed POST requests to a service that is named by a cache key, and passes the answer to
 * the caller's callbacks. request() or one of its overloads stores the service name, params,
 * optional file and result class in fields, shows a loading dialog and calls doRequest. doRequest
 * looks up the real service path in the cache. When that path is missing, it fetches Config.ui
 * through a nested NetUtils, applies the result and tries again, giving up after five misses.
 * Otherwise it builds and sends a SimpleRequest, whose handler unwraps the two-level ret/code
 * envelope, converts the payload with Gson and calls onSuccess, onError or onFailure.
 */
package com.soltezo.ucheuxing.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.soltezo.ucheuxinglibs.bean.ConfigInitBean;
import com.soltezo.ucheuxinglibs.dialog.LoadingDialog;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.ConfigInitUtils;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetUtils {


    /**
     * Field names of the response envelope: ret is the outer status, and data holds a second
     * object with code, msg, stime and another data carrying the payload.
     */
    public static final String KEY_RET = "ret";
    public static final String KEY_CODE = "code";
    public static final String KEY_MSG = "msg";
    public static final String KEY_DATA = "data";
    public static final String KEY_STIME = "stime";
    private static final String BASE_URL = "http://192.168.1.9/carapp_api/public/App/";
    /**
     * POST field names for the signature, client type and version; secret is never posted, only
     * mixed into the signature.
     */
    private final String signKey = "sign";//sign的key
    private final String clientTypeKey = "ct";//clientType的key
    private final String versionKey = "v";//version
    private final String secret = "SIGN_SECRET";//密码

    private boolean useLocalServer = false;
    Context context;
    /**
     * Target type for Gson. When it is null, onSuccess receives null and the payload reaches the
     * caller only through GetRequestJsonData.onRawJson.
     */
    Class<?> responseClass = null;
    private OnMyRequest requestCallback;
    private GetRequestJsonData jsonCallback;
    private String urlName;
    private Map<String, ?> params = null;
    /**
     * Only the file-taking methods set file and fileKey, so a later plain request still attaches
     * the last file.
     */
    private File file;
    private String fileKey = "";

    /**
     * Read by request() and by every dismiss check; calling disableLoading before request() keeps
     * the dialog off.
     */
    boolean showLoading = true;
    LoadingDialog loadingDialog;


    /**
     * isCancelled uses cancelled and inFlight to decide whether an answer is still wanted.
     * retryCount counts missing-path rounds for the life of this object, and only reset() clears
     * it.
     */
    private boolean cancelled = false;
    private SimpleRequest inFlight;
    private int retryCount = 0;


    /**
     * Leaves responseClass null, so a successful answer delivers null to onSuccess.
     */
    public NetUtils(Context context, String urlName, Map<String, ?> params) {
        this.context = context;
        this.params = params;
        this.urlName = urlName;
    }


    public NetUtils(Context context, String urlName, Map<String, ?> params, Class<?> responseClass) {
        this.responseClass = responseClass;
        this.context = context;
        this.params = params;
        this.urlName = urlName;
    }

    public void request(String urlName, Map<String, ?> params, Class<?> responseClass) {
        this.urlName = urlName;
        this.params = params;
        this.responseClass = responseClass;
        request();
    }


    public void request(String urlName, Map<String, ?> params) {
        this.urlName = urlName;
        this.params = params;
        this.responseClass = null;
        request();
    }

    /**
     * Keeps the service name given at construction.
     */
    public void request(Map<String, ?> params) {
        this.params = params;
        this.responseClass = null;
        request();
    }

    public void request(Map<String, ?> params, Class<?> responseClass) {
        this.params = params;
        this.responseClass = responseClass;
        request();
    }


    public void requestWithFile(Map<String, ?> params, File file, String fileKey) {
        this.file = file;
        this.params = params;
        this.responseClass = null;
        this.fileKey = fileKey;
        request();
    }

    public void requestWithFile(String urlName, Map<String, ?> params, File file, String fileKey) {
        this.file = file;
        this.params = params;
        this.urlName = urlName;
        this.responseClass = null;
        this.fileKey = fileKey;
        request();
    }

    public void requestFile(File file, String fileKey) {
        this.file = file;
        this.responseClass = null;
        this.fileKey = fileKey;
        request();
    }

    /**
     * Stores the attachment without sending; the next request() picks it up.
     */
    public void setFile(File file, String fileKey) {
        this.fileKey = fileKey;
        this.file = file;
    }

    /**
     * Creates a new dialog on every call and keeps only the latest in loadingDialog, which the
     * completion paths dismiss.
     */
    public void request() {
        if (showLoading) {
            loadingDialog = new LoadingDialog(context);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        doRequest(urlName, params);
    }

    public void disableLoading() {
        showLoading = false;
    }

    public void showLoading() {
        showLoading = true;
    }

    /**
     * The answers of the request in flight are ignored from now on; a request sent later is not.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Clears the state of earlier requests before this object is used again.
     */
    public void reset() {
        cancelled = false;
        retryCount = 0;
    }

    //用于获取服务端时间
    String serverTime = null;

    public String getServerTime() {
        return serverTime;
    }

    /**
     * 根据url,从配置文件中获取sign,并根据sign做一些处理获得新的sign
     */
    private String buildSign(String url) {
        // The cached value for the service name, the secret, the version name, the client type and
        // MyUtil.getTime() go to MyUtil.makeSign in this order; the same version and client type
        // are also posted as v and ct.
        List<String> list = new ArrayList<String>();
        list.add(CacheUtils.getString(context, url, ""));
        list.add(secret);
        list.add(MyUtil.getVersionName(context));
        list.add(MyUtil.getClientType());
        list.add(MyUtil.getTime());
        return MyUtil.makeSign(list);
    }

    private void doRequest(String urlName, Map<String, ?> params) {

        // A blank service name sends nothing and calls no callback.
        if (TextUtils.isEmpty(urlName))
            return;

        String sign = buildSign(urlName);

        // The service name is only a cache key; the path actually sent is read from the cache
        // under it.
        String url = CacheUtils.getString(context, urlName, "");
        LogUtils.debug("urlName==>" + url);
        LogUtils.debug("sign==>" + sign);
        LogUtils.debug("url==>" + url);
        LogUtils.debug("v==>" + MyUtil.getVersionName(context));
        LogUtils.debug("ClientType==>" + MyUtil.getClientType());
        if (TextUtils.isEmpty(url)) {

                // Each miss counts against this object. Misses one to four fetch Config.ui and
                // call doRequest again; the fifth shows a toast, closes the dialog and calls
                // onFailure with a network error.
                retryCount++;
                if (retryCount >= 5) {
                    ToastUtils.showShort(context, "网络异常");
                    if (showLoading && loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                    notifyFailure(FailData.networkError(null));
                } else {
                    // 本地没有该接口地址时,先重新获取配置再请求
                    Map<String, Object> configMap = new HashMap<String, Object>();
                    configMap.put("atype", 1);
                    // The nested request reports its own errors and failures through this object's
                    // callbacks. On success it applies the config and repeats the same call, which
                    // counts again if the path is still missing; a null bean ends the chain with
                    // no callback.
                    NetUtils configRequest = new NetUtils(context, "Config.ui", configMap, ConfigInitBean.class);
                    configRequest.setOnMyRequest(new NetUtils.OnMyRequest<ConfigInitBean>() {

                        @Override
                        public void onError(String errorType, int err, String msg) {
                            if (showLoading && loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                            notifyRequestError(errorType, err, msg);
                        }

                        @Override
                        public void onSuccess(ConfigInitBean configInitBean) {
                            if (configInitBean != null) {
                                new ConfigInitUtils(context, configInitBean);
                                doRequest(urlName, params);

                            }

                        }

                        @Override
                        public void onFailure(FailData failData) {
                            if (showLoading && loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                            notifyFailure(failData);
                        }
                    });
                    configRequest.request();

                }


        } else {
            final SimpleRequest simpleRequest = new SimpleRequest();
            // Recording this request as inFlight makes isCancelled drop answers from any older
            // request on this object, and clearing cancelled lets a new request through after
            // cancel().
            inFlight = simpleRequest;
            cancelled = false;

            // useLocalServer is private, starts false and nothing here sets it, so the address is
            // the cached api_url prefix with the service path appended.
            if (useLocalServer) {
                simpleRequest.getRequestData().setRequestUrl(BASE_URL + "?service=" + url);
            } else {
                simpleRequest.getRequestData().setRequestUrl(CacheUtils.getString(context, "api_url", "http://api.carapp.example/App/?service=") + url);
            }

            //设置超时时间
            simpleRequest.getRequestData().addHeader("http.connection.timeout", 3000);

            // sign, ct and v go into the POST body first, then each caller param.
            simpleRequest.getRequestData().usePost(true);

            //参数
            simpleRequest.getRequestData().addPostData(signKey, sign);
            simpleRequest.getRequestData().addPostData(clientTypeKey, MyUtil.getClientType());
            simpleRequest.getRequestData().addPostData(versionKey, MyUtil.getVersionName(context));

            if (params != null) {
                for (String key : params.keySet()) {
                    simpleRequest.getRequestData().addPostData(key, params.get(key));
                }
            }
            // The file is attached under fileKey only when one has been set.
            if (file != null) {
                simpleRequest.getRequestData().addFile(fileKey, file);
            }

            //设置一些监听监听
            simpleRequest.setRequestHandler(new RequestHandler() {
                @Override
                public void onRequestFail(FailData failData) {
                    // Ignored once cancelled or superseded; otherwise the failure callback runs
                    // before the toast and the dialog dismissal.
                    if (isCancelled(simpleRequest)) return;
                    notifyFailure(failData);
                    ToastUtils.showShort(context, "网络链接失败");
                    if (showLoading && loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                }

                @Override
                public Object processOriginData(JsonData jsonData) {
                    // Returns the body unchanged, so onRequestFinish receives this same JsonData
                    // and its cast holds.
                    return toResult(jsonData);
                }

                @Override
                public void onRequestFinish(Object o) {
                    if (isCancelled(simpleRequest)) return;
                    JsonData jsonData = (JsonData) o;
                    handleResponse(jsonData);
                }


                // The dialog closes and onParsedJson sees the whole body before any check. For
                // example, ret 500 gives onError("ret", 500, msg), and ret 200 with data.code 3
                // gives onError("code", 3, data.msg). ret 200 with code 0 stores stime, passes
                // data.data to onRawJson, then calls onSuccess.
                @SuppressWarnings("unchecked")
                public void handleResponse(JsonData jsonData) {
                    if (showLoading && loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                    notifyParsedJson(jsonData);
                    if (jsonData.optInt(KEY_RET) != 200) {
                        //数据返回异常
                        notifyRequestError(KEY_RET, jsonData.optInt(KEY_RET), jsonData.optString(KEY_MSG));
                        return;
                    } else {
                        //返回数据正常
                        JsonData dataJsonData = jsonData.optJson(KEY_DATA);
                        if (dataJsonData.optInt("code") != 0) {
                            //数据处理异常
                            notifyRequestError(KEY_CODE, dataJsonData.optInt(KEY_CODE), dataJsonData.optString(KEY_MSG));
                            return;
                        } else {
                            //数据正常
                            serverTime = dataJsonData.optString(KEY_STIME);
                            JsonData resultData = dataJsonData.optJson(KEY_DATA);
                            notifyRawJson(resultData);
                            // The callback's type argument must match responseClass, because the
                            // converted object reaches onSuccess unchecked. A mismatch throws
                            // inside the caller's onSuccess, which notifyFinish catches and logs.
                            if (responseClass != null)
                                notifyFinish(new Gson().fromJson(resultData.toString(), responseClass));
                            else
                                notifyFinish(null);
                        }

                    }
                }

                public JsonData toResult(JsonData jsonData) {
                    return jsonData;
                }
            });

            LogUtils.debug(" request data : " + simpleRequest.getRequestData().toString());

            simpleRequest.send();
        }
    }



    /**
     * True after cancel(), or when a newer request on this object has replaced this one as
     * inFlight.
     */
    private boolean isCancelled(SimpleRequest request) {
        return cancelled || request != inFlight;
    }

    //一系列的回调函数



    // 回调函数 解析后的JSON
    private void notifyParsedJson(JsonData jsonData) {
        LogUtils.debug("JsonData==>" + jsonData.toString());
        // Each notify method catches any exception, so an unset callback (NullPointerException) or
        // one that throws is only logged and does not stop the handling.
        try {
            jsonCallback.onParsedJson(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug("没有实现GetRequestJson1");
        }
    }

    // 回调函数 RAW JSON，解析前
    final void notifyRawJson(JsonData jsonData) {
        try {
            jsonCallback.onRawJson(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug("没有实现GetRequestJson2");
        }
    }

    // 出错回调
    private void notifyRequestError(String errorType, int err, String msg) {
        try {
            requestCallback.onError(errorType, err, msg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("NetUtils", "没有实现OnMyRequestError");
        }
    }

    // 请求失败回调
    private void notifyFailure(FailData failData) {
        try {
            requestCallback.onFailure(failData);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("NetUtils", "没有实现OnMyRequestFileData");
        }
    }

    // 请求成功回调
    private <T> void notifyFinish(T response) {
        try {
            requestCallback.onSuccess(response);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("NetUtils", "没有实现OnMyRequestFinish");
        }
    }


    /**
     * 以下为各种接口回调
     */

    public void setOnMyRequest(OnMyRequest<?> requestCallback) {
        // Only one callback is kept; setting another replaces it, also for a request already in
        // flight.
        this.requestCallback = requestCallback;
    }

    public void setGetRequestJsonData(GetRequestJsonData jsonCallback) {
        this.jsonCallback = jsonCallback;
    }

    /**
     * onParsedJson receives the whole envelope for every answer that reaches handleResponse;
     * onRawJson receives only the inner payload, and only when ret is 200 and code is 0.
     */
    public interface GetRequestJsonData {

        void onParsedJson(JsonData data);

        void onRawJson(JsonData data);
    }

    /**
     * At most one method runs per request: onFailure for transport failures or a path that never
     * resolves, onError for a bad ret or code (errorType names which), onSuccess otherwise.
     */
    public interface OnMyRequest<T> {
        /**
         * 请求失败
         *
         * @param failData
         */
        void onFailure(FailData failData);

        /**
         * 请求成功
         *
         * @param response 成功返回数据
         */
        void onSuccess(T response);

        void onError(String errorType, int err, String msg);

    }

}
