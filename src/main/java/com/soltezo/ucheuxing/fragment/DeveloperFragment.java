/*
 * Runs a developer options screen that shows cached session values, switches the API base address,
 * toggles logging and tries out signing and push registration. init fills the bound views from
 * cached settings and sets up the title bar's exit button. All clicks pass through one onClick
 * that switches on view id, and most actions read or write CacheUtils keys such as "api_url",
 * "show_log" and "developer". Picking the production or development address wipes the cached user
 * fields, asks the server for fresh config, and then reloads the activity.
 */
package com.soltezo.ucheuxing.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.base.MyTitleBaseFragment;
import com.soltezo.ucheuxing.p.PayDemoActivity;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxinglibs.LibsBaseApplication;
import com.soltezo.ucheuxinglibs.bean.ConfigInitBean;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.ConfigInitUtils;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.ToastUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import in.srain.cube.request.FailData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeveloperFragment extends MyTitleBaseFragment<MainUI> {
    /**
     * Base address written to "api_url" when button1 is pressed.
     */
    public static final String PROD_API_URL = "http://api.service.example/App/?service=";
    /**
     * Base address written to "api_url" when button2 is pressed.
     */
    public static final String DEV_API_URL = "http://192.168.1.31/App/?service=";
    /**
     * Second entry in the signing input of buildSignedParams, and also printed on screen as the
     * "y=" line.
     */
    private final String signKey = "YOUR_SIGN_KEY";
    @InjectView(R.id.environment)
    TextView environment;
    @InjectView(R.id.button3)
    Button btnLog;
    @InjectView(R.id.show)
    TextView show;
    @InjectView(R.id.edit)
    EditText editText;
    @InjectView(R.id.edit2)
    EditText editText2;
    @InjectView(R.id.usertoken)
    TextView userToken;
    @InjectView(R.id.userid)
    TextView userID;
    @InjectView(R.id.cid)
    TextView cID;
    @InjectView(R.id.mobile)
    TextView mobile;
    @InjectView(R.id.button_test1)
    Button testBtn1;
    @InjectView(R.id.button_test2)
    Button testBtn2;
    @InjectView(R.id.button_test3)
    Button testBtn3;
    @InjectView(R.id.button_test4)
    Button testBtn4;
    @InjectView(R.id.xg_token)
    TextView xgToken;
    @InjectView(R.id.button_test5)
    Button testBtn5;
    @InjectView(R.id.button_test6)
    Button testBtn6;
    /**
     * Assigned in initInfoViews, so copyToClipboard only works after init has run.
     */
    ClipboardManager clipboardManager;
    /**
     * Static, so the count is shared by every instance for the life of the process. Starting at -1
     * with the guard "> 5", registration runs for counts -1 through 5, which is seven times, and
     * the eighth call returns early.
     */
    static int pushRegisterCount = -1;

    /**
     * Both initInfoViews and setTestButtonTexts write to injected views, so the views must already
     * be bound when init runs.
     */
    @Override
    public void init() {
        initPlaceholder();
        initInfoViews();
        initRightTitleView();
        setTestButtonTexts();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_developer;
    }

    @Override
    public Serializable getTitle() {
        return "开发者选项";
    }

    @OnClick({R.id.environment, R.id.button3, R.id.show, R.id.usertoken, R.id.userid, R.id.cid,
            R.id.button_test1, R.id.button_test2, R.id.button_test3, R.id.button_test4, R.id.button_test5,
            R.id.button_test6, R.id.button1, R.id.button2, R.id.button4, R.id.button5})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobile:
            case R.id.xg_token:
            case R.id.environment:
            case R.id.show:
            case R.id.usertoken:
            case R.id.userid:
            case R.id.cid:
                // Each id routed here belongs to a TextView, so the cast holds. The visible text,
                // possibly empty, is copied.
                copyToClipboard(((TextView)v).getText().toString());
                break;
            case R.id.button1:
                // After saving the address, clearUserInfo wipes the cached user fields, refreshes
                // the profile, requests config and reloads. button2 does the same with the
                // development address.
                CacheUtils.setString(activity, "api_url", PROD_API_URL);
                clearUserInfo();
                break;
            case R.id.button2:
                CacheUtils.setString(activity, "api_url", DEV_API_URL);
                clearUserInfo();
                break;
            case R.id.button3:
                // Reads and writes through the application context, the same context
                // refreshLogButton uses, so the label always matches the stored flag.
                final boolean showLog = CacheUtils.getBoolean(LibsBaseApplication.appContext, "show_log", false);
                CacheUtils.setBoolean(LibsBaseApplication.appContext, "show_log", !showLog);
                refreshLogButton();
                break;
            case R.id.button4:
                // Empty input shows a toast and returns before anything is signed. Otherwise the
                // signed parameter block is shown in the show view.
                final String content = editText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort(activity, "is null");
                    return;
                }
                String signInfo = buildSignedParams(content);
                show.setText(signInfo);
                break;
            case R.id.button5:
                final String url = editText2.getText().toString();
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showShort(activity, "is null");
                    return;
                }
                // Unlike button1 and button2, a custom address is stored without clearing user
                // info or reloading.
                CacheUtils.setString(activity, "api_url", url);
                break;
            case R.id.button_test3:
                registerXgPush();
                break;
            case R.id.button_test4:
                // Opens the payment demo screen with null as the second argument.
                activity.openActivity(PayDemoActivity.class, null);
                break;
        }
    }

    private void initPlaceholder() {
    }

    private void registerXgPush() {
        // Once the static counter passes 5, further presses do nothing.
        if (pushRegisterCount > 5) return;
        XGPushConfig.enableDebug(activity, true);
        // Registers with the cached mobile number as the account. A success only logs the returned
        // data, and a failure is ignored.
        XGPushManager.registerPush(activity, MyUtil.getMobile(activity), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LogUtils.debug(data.toString() + "///////");
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {

            }
        });
        // Reads the token right after the registration call and shows it, trimmed, in the xgToken
        // label.
        xgToken.setText(XGPushConfig.getToken(activity).toString().trim());
        // The counter goes up on every call that passes the guard, whatever the callback later
        // reports.
        pushRegisterCount++;
    }

    /**
     * The labels match the handlers: testBtn3 runs registerXgPush and testBtn4 opens the payment
     * demo.
     */
    private void setTestButtonTexts() {
        testBtn1.setText("分享");
        testBtn2.setText("朋友圈");
        testBtn3.setText("initXG");
        testBtn4.setText("支付");
        testBtn5.setText("2");
        testBtn6.setText("3");
    }

    /**
     * Each cached value defaults to an empty string, so an unset key shows a blank label.
     */
    private void initInfoViews() {
        clipboardManager = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // 环境信息
        environment.setText(CacheUtils.getString(activity, "api_url", ""));
        // token uid cid
        userToken.setText(CacheUtils.getString(activity, "usertoken", ""));
        userID.setText(CacheUtils.getString(activity, "uid", ""));
        cID.setText(CacheUtils.getString(activity, "cid", ""));
        // mobile
        mobile.setText(MyUtil.getMobile(activity));
        // log
        refreshLogButton();
    }

    private void initRightTitleView() {
        // The inflated view is passed to the title bar as its custom right-hand view.
        final View rightView = View.inflate(activity, R.layout.title_bar_right, null);
        TextView textView = (TextView) rightView.findViewById(R.id.title_right);
        textView.setText("退出开发者");
        getTitleHeaderBar().setCustomizedRightView(rightView);
        getTitleHeaderBar().setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns off the "developer" flag before reloading, so the reloaded activity sees
                // the flag already cleared.
                CacheUtils.setBoolean(activity, "developer", false);
                activity.reloadAfterUpdate();
            }
        });
    }

    private void copyToClipboard(String text) {
        // The clip carries the fixed label "item" with the text as plain text.
        ClipData data = ClipData.newPlainText("item", text);
        clipboardManager.setPrimaryClip(data);
        ToastUtils.showShort(activity, "已复制!");
    }

    private void refreshLogButton() {
        if (CacheUtils.getBoolean(LibsBaseApplication.appContext, "show_log", false)) {
            btnLog.setText("现已开启log");
        } else {
            btnLog.setText("现已关闭log");
        }
    }

    /**
     * Writes empty strings to the user keys and then refreshes the profile. After that it starts
     * the config request and finally reloads through backToMain.
     */
    private void clearUserInfo() {
        CacheUtils.setString(context, "usertoken", "");
        CacheUtils.setString(context, "uid", "");
        CacheUtils.setString(context, "headpic", "");
        CacheUtils.setString(context, "realname", "");
        CacheUtils.setString(context, "cid", "");
        activity.refreshUserProfile();
        requestConfig();
        backToMain();
    }

    // 显示签名信息
    private String buildSignedParams(String url) {
        // The list order (url, key, version, client type, time) is the input order for makeSign, so
        // reordering changes the signature.
        List<String> dataList = new ArrayList<String>();
        dataList.add(url);
        dataList.add(signKey);
        // Version name and client type are fetched again for the display lines below. Those
        // separate calls are not the values that were signed.
        dataList.add(MyUtil.getVersionName(activity));
        dataList.add(MyUtil.getClientType());
        // The displayed "time=" line shows this same signed time.
        dataList.add(MyUtil.getTime());
        StringBuilder sb = new StringBuilder();
        sb.append("url=").append(url).append("\n");
        sb.append("y=").append(signKey).append("\n");
        sb.append("Version=").append(MyUtil.getVersionName(activity)).append("\n");
        sb.append("ct=").append(MyUtil.getClientType()).append("\n");
        // Index 4 is the time entry, the fifth value added above.
        sb.append("time=").append(dataList.get(4)).append("\n");
        // makeSign receives the five-entry list in the order it was built.
        sb.append("sign=").append(MyUtil.makeSign(dataList));
        return sb.toString();
    }

    /**
     * 请求系统配置信息
     */
    private void requestConfig() {
        // The request sends a single parameter, atype with the value 1.
        Map params = new HashMap();
        params.put("atype", 1);
        // Calls the "Config.ui" service and parses the reply into ConfigInitBean.
        NetUtils netUtils = new NetUtils(activity, "Config.ui",
                params, ConfigInitBean.class);
        // Runs without a loading indicator, since the screen is reloaded straight after.
        netUtils.disableLoading();
        netUtils.setOnMyRequest(new NetUtils.OnMyRequest<ConfigInitBean>() {
            @Override
            public void onSuccess(ConfigInitBean response) {
                // A null reply is skipped. Otherwise the reply is handed to a new ConfigInitUtils
                // together with the activity.
                if (response != null) {
                    new ConfigInitUtils(activity, response);
                }
            }

            @Override
            public void onError(String message, int errorCode,
                               String responseInfo) {

            }

            @Override
            public void onFailure(FailData failData) {

            }
        });
        netUtils.request();
    }

    private void backToMain() {
        // This is the same reload the title bar's exit button triggers.
        activity.reloadAfterUpdate();
    }
}
