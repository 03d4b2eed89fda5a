/*
 * Resets the account password with a verification code sent to the user's phone number, on the
 * registration layout with its protocol area hidden. init prepares the fields, then resumes any
 * countdown still running from an earlier send, using the time cached under
 * "verification_time_current". onClick dispatches by view id to one of three actions: toggling
 * password visibility, requesting a code, or submitting phone, code and new password once local
 * checks pass. A code request starts the countdown and caches the send time before the network
 * call. The two inner callback classes handle the replies and end the countdown early when no code
 * was sent.
 */
package com.soltezo.ucheuxing.fragment;

import android.graphics.Paint;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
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
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.OtherUtils;
import com.soltezo.ucheuxinglibs.util.ToastUtils;
import com.soltezo.ucheuxinglibs.view.ClearEditText;
import com.soltezo.ucheuxinglibs.view.HFButton;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 重设密码
 */
public class ResetPasswordFragment extends MyTitleBaseFragment<MainUI> {

    @InjectView(R.id.registration_get_verification)
    View getVerification;
    @InjectView(R.id.registration_phone_editview)
    ClearEditText phone;
    @InjectView(R.id.registration_verification_editview)
    ClearEditText verificationCode;
    @InjectView(R.id.registration_pwd_edittext)
    ClearEditText newPwd;
    @InjectView(R.id.registration_btn)
    HFButton btn_ok;
    @InjectView(R.id.registration_agreement)
    TextView tv_aggrement;
    @InjectView(R.id.registration_get_verification_prompt)
    TextView text;
    @InjectView(R.id.pwd_icon)
    ImageView pwd_icon;

    /**
     * Decides what the next tap on pwd_icon does: true reveals the new password and sets icon
     * level 2, while false masks it and sets level 1. It flips after every tap and starts true, so
     * the first tap reveals.
     */
    boolean passwordVisible=true;


    @Override
    public void init() {
        rootView.findViewById(R.id.protocol_area).setVisibility(View.GONE);
        phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        tv_aggrement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btn_ok.setText(R.string.title_reset_pwd);
        // The validity period in minutes is read from the cache key CodeEfftime and falls back to
        // "5" when nothing is stored.
        text.setText("验证码" + CacheUtils.getString(activity, "CodeEfftime", "5") + "分钟内有效");
        // Runs last, after the views are set up, because the timer is handed getVerification and
        // rootView.
        resumeCountdown();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_registration;
    }

    @Override
    public Serializable getTitle() {
        return "重置密码";
    }

    /**
     * 根据缓存的发送时间恢复尚未结束的验证码倒计时
     */
    private void resumeCountdown() {
        // 0 means there is no pending send: it is the default when nothing is cached, and the
        // value written after a failed code request.
        long previousTime = CacheUtils.getLong(context, "verification_time_current", 0L);
        if (previousTime != 0) {
            long interval = System.currentTimeMillis() - previousTime;
            // Worked example: if getCountdownMillis returns 60000 and the code went out 15000 ms
            // ago, a timer starts with 45000 ms left and ticks every 1000 ms. At 60000 ms or more,
            // nothing is resumed.
            if (interval < MyUtil.getCountdownMillis(activity)) {
                MyCountTimer myCountTimer = new MyCountTimer(activity, MyUtil.getCountdownMillis(activity) - interval, 1000, getVerification, rootView);
                myCountTimer.start();
            }
        }
    }
    @OnClick({R.id.pwd_icon,R.id.registration_get_verification, R.id.registration_btn,R.id.fragment_registration})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pwd_icon:
                //修改密码可见性
                if(passwordVisible){
                    // HideReturnsTransformationMethod shows the characters as typed, while
                    // PasswordTransformationMethod masks them.
                    newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwd_icon.setImageLevel(2);
                }else {
                    newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwd_icon.setImageLevel(1);
                }
                passwordVisible = !passwordVisible;
                newPwd.postInvalidate();
                //setTransformationMethod后，光标会位于第一个字符之前，所以将光标移到末尾
                CharSequence text = newPwd.getText();
                // The instanceof check guards the cast, since Selection only works on a Spannable.
                if (text instanceof Spannable) {
                    Selection.setSelection((Spannable)text, text.length());
                }
                break;
            case R.id.registration_get_verification://获取验证码
                requestVerificationCode();
                break;
            case R.id.registration_btn:
                resetPassword();
                break;
            // Taps on the root view are received but deliberately cause no action.
            case R.id.fragment_registration:
                break;
            default:

        }

    }

    //重设密码
    private void resetPassword() {
        String phoneStr = phone.getText().toString();
        String codeStr = verificationCode.getText().toString();
        String pwdStr = newPwd.getText().toString();
        // The checks run in order and stop at the first one that fails, with a single toast: empty
        // phone, phone format, empty code, empty password, then password rule. Only input that
        // passes all five is sent.
        if (phoneStr == null || phoneStr.equals("")) {
            ToastUtils.showShort(context, "请先输入手机号码");
        } else if (!OtherUtils.isMobileNumber(phoneStr)) {
            ToastUtils.showShort(context, "请输入正确手机号码");
        } else if (codeStr == null || codeStr.equals("")) {
            ToastUtils.showShort(context, "请输入验证码");
        } else if (pwdStr == null || pwdStr.equals("")) {
            ToastUtils.showShort(context, "请输入新密码");
        } else if (!MyUtil.isPasswordValid(pwdStr)) {
            ToastUtils.showShort(activity, "密码需要6-30位");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", phoneStr);
            map.put("code", codeStr);
            map.put("pwd", pwdStr);
            // Sends mobile, code and pwd under the "user_reset_pwd" name, and ResetPwdCallback
            // handles the parsed reply.
            NetUtils netUtils = new NetUtils(activity, "user_reset_pwd", map);
            netUtils.setGetRequestJsonData(new ResetPwdCallback());
            netUtils.request();
        }
    }

    //申请验证码
    private void requestVerificationCode() {
        String phoneStr = phone.getText().toString();
        if (phoneStr == null || phoneStr.equals("")) {
            ToastUtils.showShort(context, "请先输入手机号码");
        } else if (!OtherUtils.isMobileNumber(phoneStr)) {
            ToastUtils.showShort(context, "请输入正确手机号码");
        } else {
            // The countdown starts and the send time is cached before the request goes out. This
            // way the countdown runs from the tap, and resumeCountdown can restore it if the
            // screen is rebuilt.
            final MyCountTimer myCount = new MyCountTimer(activity, MyUtil.getCountdownMillis(activity), 1000, getVerification, rootView);
            myCount.start();
            CacheUtils.setLong(context, "verification_time_current", System.currentTimeMillis());
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", phoneStr);
            map.put("type", 2);
            // The reply is parsed into a CodeBean. The callback keeps this timer so it can end the
            // countdown when no code was sent.
            NetUtils netUtils = new NetUtils(activity, "verify_code", map, CodeBean.class);
            netUtils.setOnMyRequest(new VerifyCodeCallback(myCount));
            netUtils.request();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name, so each visible period
        // is recorded as one page view.
        MobclickAgent.onPageStart("ResetPasswordFragment_Screen"); //统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ResetPasswordFragment_Screen"); //统计页面
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Refreshes the host menu's user profile when this screen's view goes away.
        activity.refreshUserProfile();
    }

    /**
     * Handles the reset reply. Only the parsed JSON is used, and the raw callback does nothing.
     */
    class ResetPwdCallback implements NetUtils.GetRequestJsonData {

        @Override
        public void onRawJson(JsonData jsonData) {
        }

        @Override
        public void onParsedJson(JsonData jsonData) {
            // There are two layers of status: ret 200 means the call itself succeeded, then
            // data.code 0 means the reset was accepted. For example, ret 200 with code 1 shows the
            // server's msg and nothing else happens.
            if (jsonData.optInt("ret") != 200) {
                Toast.makeText(activity, "网络链接失败", Toast.LENGTH_SHORT).show();
                return;
            }
            JsonData dataJson = jsonData.optJson("data");
            if (dataJson.optInt("code") != 0) {
                Toast.makeText(activity, dataJson.optString("msg"), Toast.LENGTH_SHORT).show();
                return;
            }
            ToastUtils.showShort(context, "密码重置成功");
            // Runs only after both checks pass.
            activity.reloadAfterUpdate();
        }
    }

    /**
     * Ends the countdown started in requestVerificationCode when no code was sent. A cancel
     * followed by a direct onFinish call stops the ticks and runs the timer's finishing step at
     * once.
     */
    class VerifyCodeCallback implements NetUtils.OnMyRequest<CodeBean> {
        final MyCountTimer myCount;

        VerifyCodeCallback(MyCountTimer myCount) {
            this.myCount = myCount;
        }

        @Override
        public void onSuccess(CodeBean codeBean) {
            // A non-null bean is handed to MyUtil.saveCodeInfo and the countdown keeps running.
            // Only a null bean ends it early.
            if (codeBean != null) {
                MyUtil.saveCodeInfo(activity, codeBean);
                return;
            }
            this.myCount.cancel();
            this.myCount.onFinish();
        }


        @Override
        public void onError(String result, int errorCode, String errorMsg) {
            // Switch order does not affect matching. -103 shows the server message, -102 shows a
            // fixed "user does not exist" toast, and -101 matches an empty case, leaves the switch
            // and reaches the code below. Any other code, for example -1, returns at default and
            // leaves the countdown running.
            switch (errorCode) {
                default:
                    return;
                case -103:
                    ToastUtils.showShort(activity, errorMsg);
                    this.myCount.cancel();
                    this.myCount.onFinish();
                    return;
                case -102:
                    ToastUtils.showShort(activity, "用户不存在");
                    this.myCount.cancel();
                    this.myCount.onFinish();
                    return;
                case -101:
            }

            // Only -101 arrives here. It shows the server's message and ends the countdown like
            // the other handled codes.
            ToastUtils.showShort(activity, errorMsg);
            this.myCount.cancel();
            this.myCount.onFinish();
        }

        @Override
        public void onFailure(FailData failData) {
            // No code was sent: the button comes back and a rebuilt screen resumes no countdown.
            this.myCount.cancel();
            this.myCount.onFinish();
            CacheUtils.setLong(activity, "verification_time_current", 0L);
        }

    }
}
