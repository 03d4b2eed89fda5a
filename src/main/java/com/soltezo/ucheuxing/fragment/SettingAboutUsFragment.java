/*
 * Shows the about page: a version label plus website, WeChat and phone rows whose right-hand text
 * comes from string resources. init fills these views and fetches the clipboard service. onClick
 * is reached through the injector's listeners and switches on the view id. The website row opens a
 * browser, the WeChat row copies the account to the clipboard and shows a toast, and the phone row
 * opens a confirmation dialog. Only that dialog's positive callback places the call.
 */
package com.soltezo.ucheuxing.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.base.MyTitleBaseFragment;
import com.soltezo.ucheuxing.view.BaseItem;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import java.io.Serializable;

/**
 * The class implements View.OnClickListener so that onClick has the listener signature that the
 * injector's forwarding listeners call.
 */
public class SettingAboutUsFragment extends MyTitleBaseFragment<MainUI> implements View.OnClickListener{

    @InjectView(R.id.about_us_v)
    TextView textViewV;

    @InjectView(R.id.about_us_web)
    BaseItem web;

    @InjectView(R.id.about_us_wx)
    BaseItem wx;

    @InjectView(R.id.about_us_phone)
    BaseItem phone;

    private ClipboardManager clipboardManager;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_about_us;
    }

    @Override
    public void init() {
        // The label is the prefix, then "v", then the version name; for example, version name 2.3
        // gives the prefix followed by "v2.3".
        textViewV.setText("版本号："+"v"+ MyUtil.getVersionName(activity));
        web.setRightTextViewText(activity.getResources().getString(R.string.website));
        wx.setRightTextViewText(activity.getResources().getString(R.string.wxgzh));
        phone.setRightTextViewText(activity.getResources().getString(R.string.phonenumber));
        // Fetched once per view setup and reused by the WeChat click, which assumes init has
        // run before any click arrives.
        clipboardManager= (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public Serializable getTitle() {
        return "关于我们";
    }


    @OnClick({R.id.about_us_web,R.id.about_us_wx,R.id.about_us_phone})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.about_us_web:
                Uri uri=Uri.parse("http://"+activity.getResources().getString(R.string.website));
                startActivity(new Intent(Intent.ACTION_VIEW , uri));
                break;
            case R.id.about_us_wx:
                // "item" is only the clip's label; the text that is pasted is the WeChat account
                // string.
                ClipData clipData=ClipData.newPlainText("item",activity.getResources().getString(R.string.wxgzh));
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils.showShort(activity,"已复制!");
                break;
            case R.id.about_us_phone:
                // The call is not placed here; the dialog only asks for confirmation, and the
                // positive callback in CallDialogCallback dials the number.
                new MaterialDialog.Builder(activity)
                        .title(activity.getResources().getString(R.string.phonenumber))
                        .content("确定要拨打客服电话？")
                        .positiveText("确认拨打")
                        .positiveColorRes(R.color.positive_btn_color)
                        .negativeText("取消")
                        .negativeColorRes(R.color.negative_btn_color)
                        .callback(new CallDialogCallback())
                        .show()
                        .setCanceledOnTouchOutside(false);

                break;
        }
    }

    /**
     * The class is non-static so it can reach the fragment's activity and startActivity.
     */
    class CallDialogCallback extends MaterialDialog.ButtonCallback {

        @Override
        public void onNegative(MaterialDialog materialDialog) {
            // Cancel only closes the dialog; no call is made.
            materialDialog.dismiss();
        }

        @Override
        public void onPositive(MaterialDialog materialDialog) {
            materialDialog.dismiss();
            // ACTION_CALL dials at once without the system dialer's own confirmation, which is why
            // the dialog asks first; Android requires the CALL_PHONE permission for it.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.getResources().getString(R.string.phonenumber)));
            startActivity(intent);
        }
    }
}
