/*
 * Settings screen that shows the app version, draws a QR code for the download link and routes
 * five menu items. init sets the version text and posts a delayed message, and the handler then
 * reads the cached download URL and draws it into the image. onMenuClick opens one of three
 * screens: a web page whose URL comes from a cached string, the about screen or the rating page.
 * It can also show a logout confirmation that blanks the cached user fields and asks the activity
 * to refresh.
 */
package com.soltezo.ucheuxing.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.base.MyTitleBaseFragment;
import com.soltezo.ucheuxing.utils.CreateQRImage;
import com.soltezo.ucheuxinglibs.bean.WebViewBean;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import java.io.Serializable;

public class LeftMenu_Setting extends MyTitleBaseFragment<MainUI> {
    @InjectView(R.id.download_iv)
    ImageView qrCode;
    @InjectView(R.id.setting_v)
    TextView textView;

    @Override
    public int getLayoutId() {
        return R.layout.leftmenu_settting;
    }

    @Override
    public void init() {
        // The version name is prefixed with a literal v, so a version name of 1.2 shows as
        // 版本号：v1.2.
        textView.setText("版本号：v" + MyUtil.getVersionName(activity));
        // The QR code is drawn 500 ms later through the handler rather than here in init.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    public Serializable getTitle() {
        return "设置";
    }

    @OnClick({R.id.FAQ, R.id.user_aggrement, R.id.rating_me, R.id.about, R.id.exit})
    public void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.FAQ:
                // The page URL is read from the cache key question and falls back to an empty
                // string when nothing is stored.
                WebViewBean faqPage = new WebViewBean(WebViewBean.OPEN_WEB_TAG.OTHER, CacheUtils.getString(activity, "question", ""), "常见问题");
                activity.openFragment(WebViewFragment.class, faqPage);
                break;
            case R.id.user_aggrement:
                // Works like the FAQ case but reads the URL from the cache key useagree.
                WebViewBean agreementPage = new WebViewBean(WebViewBean.OPEN_WEB_TAG.OTHER, CacheUtils.getString(activity, "useagree", ""), "各种协议");
                activity.openFragment(WebViewFragment.class, agreementPage);
                break;
            case R.id.rating_me:
                MyUtil.openAppRating(activity);
                break;
            case R.id.about:
                // The about screen is opened with no argument.
                activity.openFragment(SettingAboutUsFragment.class, null);
                break;
            case R.id.exit:
                // The logout work runs only in the dialog's onPositive callback, so closing the dialog any
                // other way keeps the user signed in.
                new MaterialDialog.Builder(activity).title("提示").content("确定要退出登录？").positiveText("确定").positiveColorRes(R.color.positive_btn_color).negativeText("取消").negativeColorRes(R.color.negative_btn_color).callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // Each of the five user keys is overwritten with an empty string rather
                        // than removed, so later reads that use an empty default see the same
                        // value either way.
                        CacheUtils.setString(getActivity(), "usertoken", "");
                        CacheUtils.setString(getActivity(), "uid", "");
                        CacheUtils.setString(getActivity(), "headpic", "");
                        CacheUtils.setString(getActivity(), "realname", "");
                        CacheUtils.setString(getActivity(), "cid", "");
                        // The profile is refreshed only after all five keys are blanked, so it
                        // reads the signed-out values.
                        activity.refreshUserProfile();
                        ToastUtils.showShort(getActivity(), "已退出登录");
                        activity.reloadAfterUpdate();
                    }
                }).show();
                break;
        }
    }

    /**
     * The callback ignores msg.what, so any message sent to this handler redraws the QR code; init
     * sends the only one shown.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The URL is read when the message arrives, 500 ms after init, not at the moment init
            // runs.
            String downloadUrl = CacheUtils.getString(activity, "downurl", "");
            new CreateQRImage().showQRCode(downloadUrl, qrCode);
            return true;
        }

    });
}
