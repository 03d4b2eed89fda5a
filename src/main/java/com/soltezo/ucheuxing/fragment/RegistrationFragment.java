/*
 * Runs the registration screen. It checks the phone number, verification code, password and
 * agreement checkbox, posts them as a user_register request, and on success caches the returned
 * uid and reloads the activity. Requesting a code starts a countdown on the get-code view before
 * the request is sent and stores the start time in the cache, so init can resume the remaining
 * countdown when the screen is rebuilt. Failed code requests end the countdown early. Every
 * handler uses the injected view fields, so they assume injection has run.
 */
package com.soltezo.ucheuxing.fragment;

import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.base.MyTitleBaseFragment;
import com.soltezo.ucheuxing.utils.MyCountTimer;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxinglibs.bean.CodeBean;
import com.soltezo.ucheuxinglibs.bean.WebViewBean;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.OtherUtils;
import com.soltezo.ucheuxinglibs.util.ToastUtils;
import com.soltezo.ucheuxinglibs.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 *  注册
 */
public class RegistrationFragment extends MyTitleBaseFragment<MainUI> {
    @InjectView(R.id.registration_get_verification)
    View getVerification;
    @InjectView(R.id.registration_phone_editview)
    ClearEditText phone;
    @InjectView(R.id.registration_verification_editview)
    ClearEditText verificationCode;
    @InjectView(R.id.registration_pwd_edittext)
    ClearEditText newPwd;
    @InjectView(R.id.registration_check)
    CheckBox checkBox;
    @InjectView(R.id.registration_btn)
    Button mRegisterBtn;
    @InjectView(R.id.registration_get_verification_prompt)
    TextView text;
    @InjectView(R.id.pwd_icon)
    ImageView pwd_icon;

    /**
     * Despite the name, true means the next tap on the eye icon reveals the password; the flag
     * flips after every toggle.
     */
    boolean passwordVisible = true;

    @Override
    public void init() {
        mRegisterBtn.setText(R.string.title_register);
        phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The validity period in minutes comes from the cached CodeEfftime value and is shown as 5
        // when nothing is cached.
        text.setText("验证码" + CacheUtils.getString(activity, "CodeEfftime", "5") + "分钟内有效");
        // Runs on every init so that a countdown started before the screen was rebuilt continues
        // from where it left off.
        resumeVerificationTimer();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_registration;
    }

    @Override
    public Serializable getTitle() {
        return "注册";
    }

    /**
     * 恢复倒计时
     */
    private void resumeVerificationTimer() {
        // A stored 0 means no countdown is pending, either because none was started or because a
        // failed request cleared it.
        long previousTime = CacheUtils.getLong(activity, "verification_time_current", 0);
        if (previousTime != 0) {
            long currentTime = System.currentTimeMillis();
            long diff = currentTime - previousTime;
            // Example: if getCountdownMillis returns 60000 and the code was requested 20000 ms
            // ago, diff is 20000 and a 40000 ms timer ticking every second starts; at 60000 ms or
            // more, nothing is resumed.
            if (diff < MyUtil.getCountdownMillis(activity)) {
                new MyCountTimer(activity, MyUtil.getCountdownMillis(activity) - diff, 1000L, getVerification, rootView).start();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause must stay paired so that Umeng analytics
        // records the time the page is visible.
        MobclickAgent.onPageStart("RegistrationFragment_Screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegistrationFragment_Screen");
    }

    @Override
    public void onLeave() {
        super.onLeave();
        activity.hideKeyboardForCurrentFocus();
    }

    @OnClick({R.id.pwd_icon, R.id.registration_get_verification, R.id.registration_agreement, R.id.registration_btn, R.id.fragment_registration})
    public void onClickEvent(View v) {
        // Every clickable id arrives here from the injector. A click on the root layout matches a
        // case that does nothing, and any other id is ignored.
        switch (v.getId()) {
            case R.id.fragment_registration:
                break;
            case R.id.pwd_icon:
                showOrHidePwd();
                break;
            case R.id.registration_get_verification:
                requestVerificationCode();
                break;
            case R.id.registration_agreement:
                // The agreement URL is read from the cache key register; if nothing is cached, an
                // empty URL is passed to the web view fragment.
                String url = CacheUtils.getString(activity, "register", "");
                WebViewBean agreementPage = new WebViewBean(WebViewBean.OPEN_WEB_TAG.OTHER, url, "注册协议");
                activity.openFragment(WebViewFragment.class,agreementPage);
                break;
            case R.id.registration_btn:
                doRegister();
                break;
        }


    }

    /**
     *  显示或隐藏密码
     */
    private void showOrHidePwd() {
        if (passwordVisible) {
            // HideReturnsTransformationMethod shows the text in plain form; image levels 2 and 1
            // select the icon for the shown and hidden states.
            newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwd_icon.setImageLevel(2);
        } else {
            newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pwd_icon.setImageLevel(1);
        }
        passwordVisible = !passwordVisible;

        newPwd.postInvalidate();
        // 定位光标。
        CharSequence text = newPwd.getText();
        // Swapping the transformation method can move the caret, so it is put back after the last
        // character.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }
    /**
     * 提交注册请求
     */
    private void doRegister() {
        String userPhone = phone.getText().toString();
        String codeStr = verificationCode.getText().toString();
        String pwdStr = newPwd.getText().toString();
        // Each check shows one toast and returns, so only the first problem is reported and no
        // request is sent until all checks pass.
        if (null == userPhone || userPhone.equals("")) {
            ToastUtils.showShort(activity, "请先输入手机号码");
            return;
        }
        if (!OtherUtils.isMobileNumber(userPhone)) {
            ToastUtils.showShort(activity, "请输入正确手机号码");
            return;
        }

        if (null == codeStr || codeStr.equals("")) {
            ToastUtils.showShort(activity, "请输入验证码");
            return;
        }

        if (null == pwdStr || pwdStr.equals("")) {
            ToastUtils.showShort(activity, "请输入密码");
            return;
        }
        // The length rule itself lives in MyUtil.isPasswordValid; the toast text describes it as 6
        // to 30 characters.
        if (!MyUtil.isPasswordValid(pwdStr)) {
            ToastUtils.showShort(activity, "密码需要6-30位");
            return;
        }

        if (!checkBox.isChecked()) {
            ToastUtils.showShort(activity, "您未同意注册协议");
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobile", userPhone);
        paramsMap.put("code", codeStr);
        paramsMap.put("pwd", pwdStr);
        paramsMap.put("utype", 1);

        NetUtils netUtils = new NetUtils(activity, "user_register", paramsMap);
        netUtils.setGetRequestJsonData(new NetUtils.GetRequestJsonData() {


            @Override
            public void onParsedJson(JsonData jsonData) {
                // Two status levels: a ret other than 200 gets a generic network-failure toast,
                // while an inner data.code other than 0 shows the server's own msg.
                int ret = jsonData.optInt("ret");
                if (ret != 200) {
                    Toast.makeText(activity, "网络链接失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonData data = jsonData.optJson("data");
                int code = data.optInt("code");
                if (code != 0) {
                    Toast.makeText(activity, data.optString("msg"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
                    // The new user id sits at data.data.id and is cached under uid before
                    // reloadAfterUpdate is called.
                    String uid = data.optJson("data").optString("id");
                    CacheUtils.setString(activity, "uid", uid);
                    activity.reloadAfterUpdate();
                }
            }

            // Raw JSON is ignored; only the parsed callback handles the response.
            @Override
            public void onRawJson(JsonData jsonData) {

            }
        });
        netUtils.request();
    }

    /**
     * 请求短信验证码
     */
    private void requestVerificationCode() {
        String userPhone = phone.getText().toString();
        if (null == userPhone || userPhone.equals("")) {
            ToastUtils.showShort(context, "请先输入手机号码");
            return;
        }
        if (!OtherUtils.isMobileNumber(userPhone)) {
            ToastUtils.showShort(context, "请输入正确手机号码");
            return;
        }

        // The countdown starts and its start time is stored before the request goes out. The
        // get-code view is therefore tied up while the request is pending, and a rebuilt screen
        // can resume the countdown through resumeVerificationTimer.
        final MyCountTimer timer = new MyCountTimer(activity, MyUtil.getCountdownMillis(activity), 1000L, getVerification, rootView);
        timer.start();
        CacheUtils.setLong(context, "verification_time_current", System.currentTimeMillis());


        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobile", userPhone);
        paramsMap.put("type", 1);
        NetUtils netUtils = new NetUtils(activity, "verify_code", paramsMap,CodeBean.class);
        netUtils.setOnMyRequest(new NetUtils.OnMyRequest<CodeBean>() {

            @Override
            public void onSuccess(CodeBean result) {
                // A null result is handled like a failure: the countdown ends at once so the user
                // can ask again.
                if (result != null) {
                    MyUtil.saveCodeInfo(activity, result);
                } else {
                    // cancel stops the ticks, and onFinish is called directly so that the
                    // end-of-countdown handling runs now rather than never.
                    timer.cancel();
                    timer.onFinish();
                }
            }

            @Override
            public void onError(String tag, int code, String msg) {
                // Only these three codes end the countdown. Two of them show the server's msg and
                // one shows a fixed user-not-found text. Any other code leaves the countdown
                // running and shows nothing.
                switch (code) {
                    case -103:
                        ToastUtils.showShort(activity, msg);
                        timer.cancel();
                        timer.onFinish();
                        break;
                    case -101:
                        ToastUtils.showShort(activity, msg);
                        timer.cancel();
                        timer.onFinish();
                        break;
                    case -102:
                        ToastUtils.showShort(activity, "用户不存在");
                        timer.cancel();
                        timer.onFinish();
                        break;
                }
            }

            @Override
            public void onFailure(FailData failData) {
                // No code was sent: the button comes back and a rebuilt screen resumes no
                // countdown.
                timer.cancel();
                timer.onFinish();
                CacheUtils.setLong(context, "verification_time_current", 0);
            }
        });
        netUtils.request();
    }

}
