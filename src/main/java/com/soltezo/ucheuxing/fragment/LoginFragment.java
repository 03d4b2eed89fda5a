/*
 * Shows the login screen inside MainUI, where the user enters a mobile number and password.
 * onClick sends taps to a password-visibility toggle, to the register or reset-password fragments,
 * or to login. login checks both inputs locally and posts them to User_login; on success it caches
 * the token, uid, head picture and real name, then refreshes the side-menu profile and calls
 * loadUserData. The two follow-up requests read uid and usertoken back from that cache, so they
 * must run after it is written. The keyboard is hidden on leave, and each resume and pause reports
 * the page to MobclickAgent.
 */
package com.soltezo.ucheuxing.fragment;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.base.MyTitleBaseFragment;
import com.soltezo.ucheuxing.bean.LeftMenuMyCarBean;
import com.soltezo.ucheuxing.bean.UserBean;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxing.utils.Utils;
import com.soltezo.ucheuxinglibs.bean.LeftMenuMeBean;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.OtherUtils;
import com.soltezo.ucheuxinglibs.util.ToastUtils;
import com.soltezo.ucheuxinglibs.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.FailData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 登陆碎片
 */
public class LoginFragment extends MyTitleBaseFragment<MainUI> {

    /**
     * LoginFragment$$ViewInjector fills these fields and clears them in reset, so they must stay
     * non-private for that class to reach them.
     */
    @InjectView(R.id.login_user_name_edittext)
    ClearEditText userName;
    @InjectView(R.id.login_pwd_edittext)
    ClearEditText pwd;
    @InjectView(R.id.pwd_icon)
    ImageView pwd_icon;
    /**
     * True means the next toggle reveals the text: togglePasswordVisibility then sets
     * HideReturnsTransformationMethod and image level 2, and flips this to false.
     */
    boolean passwordVisible = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public Serializable getTitle() {
        // Returns a string resource id, which is boxed to Integer and so satisfies the
        // Serializable return type.
        return R.string.login_string;
    }


    @Override
    public void onLeave() {
        super.onLeave();
        // peekDecorView returns null when the window has no decor view yet, and in that case there
        // is no keyboard to hide.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void init() {

    }

    @OnClick({R.id.login_btn_res, R.id.pwd_icon, R.id.login_btn_login, R.id.login_forget_pwd})
    public void onClick(View view) {
        // Only the four ids bound in the OnClick list reach this switch, and pwd_icon goes through
        // it just like the buttons.
        switch (view.getId()) {
            case R.id.login_forget_pwd:
                mainUI.openFragment(ResetPasswordFragment.class, null);
                break;

            case R.id.pwd_icon:
                togglePasswordVisibility();
                break;
            case R.id.login_btn_res:
                //用户注册
                mainUI.openFragment(RegistrationFragment.class,
                        null);

                break;
            case R.id.login_btn_login:
                //登录
                login();
                break;
        }

    }

    /**
     * 密码可见不可见
     */
    private void togglePasswordVisibility() {
        // HideReturnsTransformationMethod shows the characters and PasswordTransformationMethod
        // masks them; image levels 2 and 1 pick the icon's shown and masked states.
        if (passwordVisible) {
            pwd.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            pwd_icon.setImageLevel(2);
        } else {
            pwd.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            pwd_icon.setImageLevel(1);
        }

        passwordVisible = !passwordVisible;

        pwd.postInvalidate();
        // Swapping the transformation method can move the cursor, so it is put back at the end of
        // the text; with "abc123" the selection goes to 6.
        CharSequence text = pwd.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }

    }

    private void login() {
        // Both inputs are trimmed, so spaces at either end of a password are dropped before it is
        // checked and sent.
        String userNameStr = userName.getText().toString().trim();
        if (!OtherUtils.isMobileNumber(userNameStr)) {
            ToastUtils.showShort(context, "手机号码不正确");
            return;
        }
        String pwdStr = pwd.getText().toString().trim();
        // Each failed check shows a toast and returns before any request is built.
        if (!MyUtil.isPasswordValid(pwdStr)) {
            ToastUtils.showShort(context, "密码长度范围在6-30之间");
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("account", userNameStr);
        params.put("pwd", pwdStr);
        params.put("utype", 1);
        NetUtils netUtils = new NetUtils(mainUI, "User_login", params, UserBean.class);
        netUtils.setOnMyRequest(new NetUtils.OnMyRequest<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
                // A null bean is ignored: nothing is cached and no toast is shown.
                if (bean != null) {
                    // These cache writes must come before loadUserData, which reads uid and
                    // usertoken back from CacheUtils.
                    CacheUtils.setString(context, "usertoken", bean.getUser_token());
                    CacheUtils.setString(context, "uid", bean.getUid());
                    CacheUtils.setString(context, "headpic", bean.getHeadpic());
                    CacheUtils.setString(context, "realname", bean.getRealname());

                    MyUtil.updateAccount(mainUI, bean.getMobile());
                    // 刷新侧滑面板UserProfile
                    mainUI.refreshUserProfile();

                    ToastUtils.showShort(context, "登陆成功");

                    //登录请求数据
                    loadUserData();

                    mainUI.reloadAfterUpdate();
                }
            }

            @Override
            public void onError(String ret, int code, String ext) {
                // ret names which status field the reply used. For "ret", any code except 200 is
                // toasted; for "code", any non-zero code is. ext is the text shown; with ret
                // "code" and code 0, nothing is shown.
                if ("ret".equals(ret)) {
                    if (code != 200) {
                        ToastUtils.showShort(context, ext);
                    }
                } else if ("code".equals(ret)) {
                    if (code != 0) {
                        ToastUtils.showShort(context, ext);
                    }
                }
            }

            @Override
            public void onFailure(FailData failData) {

            }
        });
        netUtils.request();


    }

    /**
     * 登录完毕后，加载相应数据
     */
    final void loadUserData() {
        // Both requests start one after the other without waiting, and each stores its own result
        // independently.
        requestUserInfo();
        requestCarInfo();
    }

    //用户 部分 数据请求 ---------------------------------------------------------------------------------------------------------
    //用户请求用户信息

    private void requestUserInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Missing cache entries are sent as empty strings.
        params.put("uid", CacheUtils.getString(context, "uid", ""));
        params.put("usertoken", CacheUtils.getString(context, "usertoken", ""));
        NetUtils netUtils = new NetUtils(mainUI, "user_get_user", params, LeftMenuMeBean.class);
        netUtils.disableLoading();
        netUtils.setOnMyRequest(new NetUtils.OnMyRequest<LeftMenuMeBean>() {
            @Override
            public void onSuccess(LeftMenuMeBean bean) {
                if (bean != null) {
                    // Errors and failures are ignored here; only a non-null bean is written to the
                    // cache.
                    Utils.saveToCache(mainUI, bean);
                }

            }

            @Override
            public void onError(String ret, int code, String ext) {
            }

            @Override
            public void onFailure(FailData failData) {

            }
        });
        netUtils.request();
    }

    //车辆 部分 数据请求 ---------------------------------------------------------------------------------------------------------

    /**
     * Request car info
     */
    private void requestCarInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", CacheUtils.getString(context, "uid", ""));
        params.put("usertoken", CacheUtils.getString(context, "usertoken", ""));
        // Follows the same pattern as requestUserInfo, but calls car_get_car and expects a
        // LeftMenuMyCarBean.
        NetUtils netUtils = new NetUtils(mainUI, "car_get_car", params, LeftMenuMyCarBean.class);
        netUtils.disableLoading();
        netUtils.setOnMyRequest(new NetUtils.OnMyRequest<LeftMenuMyCarBean>() {
            @Override
            public void onSuccess(LeftMenuMyCarBean bean) {
                if (bean != null) {
                    Utils.saveToCache(mainUI, bean);
                }
            }

            @Override
            public void onError(String ret, int code, String ext) {
            }

            @Override
            public void onFailure(FailData failData) {

            }
        });
        netUtils.request();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page start here pairs with the page end in onPause under the same name.
        MobclickAgent.onPageStart("LoginFragment_Screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginFragment_Screen");
    }
}
