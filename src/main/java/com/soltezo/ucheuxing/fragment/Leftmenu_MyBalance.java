/*
 * Shows the cached user's wallet balance and links to a balance detail screen and a recharge
 * screen. init sends one Wallet.getCsmInfo request with type 1; a non-null reply writes the
 * balance into number and is kept in walletBean, which the detail click reads later. Error and
 * failure replies are ignored, so the text stays unchanged and the detail click shows a toast
 * while walletBean is still null.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.base.MyTitleBaseFragment;
import com.soltezo.ucheuxing.bean.WalletBean;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.soltezo.ucheuxinglibs.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.FailData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Leftmenu_MyBalance extends MyTitleBaseFragment<MainUI> {

    @InjectView(R.id.tv_leftmenu_balance_number)
    TextView number;

    /**
     * Null until the first non-null reply; onClick uses it to choose between opening details and
     * the toast.
     */
    WalletBean walletBean;

    @OnClick({R.id.tv_leftmenu_balance_detail, R.id.balance_pay_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_leftmenu_balance_detail:
                //余额明细
                if (walletBean != null) {
                    // Only the CsInfo part of the wallet is handed to the detail fragment.
                    mainUI.openFragment(LeftMenu_MyBalance_MoneyDetails.class, walletBean.getCsInfo());
                } else {
                    ToastUtils.showShort(mainUI, "暂无数据");
                }
                break;
            case R.id.balance_pay_btn:
                //充值
                mainUI.openFragment(LeftMenu_MyBalance_Recharge.class, null);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.leftmenu_balance;
    }

    @Override
    public Serializable getTitle() {
        // The string resource id is boxed to an Integer, which meets the Serializable return type.
        return R.string.left_menu_my_balance_title;
    }

    @Override
    public void init() {
        loadBalance();
    }

    private void loadBalance() {
        // A new map and NetUtils are made on each call, so every init sends a fresh request.
        Map params = new HashMap();
        //uid
        params.put("uid", CacheUtils.getString(mainUI, "uid", ""));//uid
        params.put("usertoken", CacheUtils.getString(mainUI, "usertoken", ""));//usertoken
        params.put("type", 1);

        NetUtils netUtils = new NetUtils(mainUI, "Wallet.getCsmInfo", params, WalletBean.class);
        netUtils.setOnMyRequest(new NetUtils.OnMyRequest<WalletBean>() {
            @Override
            public void onSuccess(WalletBean wallet) {
                if (wallet != null) {
                    LogUtils.debug(wallet.toString());
                    walletBean = wallet;
                    // number is filled by ButterKnife injection and must already be bound when
                    // this reply arrives.
                    number.setText(wallet.getAvail());
                }
            }

            @Override
            public void onError(String errorType, int errorCode, String msg) {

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
        MobclickAgent.onPageStart("Leftmenu_MyBalance_Screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Leftmenu_MyBalance_Screen");

    }
}
