/*
 * Runs the parking-fee payment screen for a PayInfoBean handed in through onEnter. The user picks
 * a payee from a cover flow, types an amount, may pick a coupon, and taps a payment-method button.
 * createView fires the car and coupon requests, binds the views, then lets populateViews fill them
 * from payInfo and attach listeners last. Paying either creates an order through Order.create and
 * then calls Order.pay, or pays the order id already in payInfo. The title-bar right button goes
 * through Order.cashpay instead. carId and plateNo stay null until loadCar's response arrives.
 */
package com.soltezo.ucheuxing.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import com.afollestad.materialdialogs.MaterialDialog;
import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.adapter.FancyCoverFlowSampleAdapter;
import com.soltezo.ucheuxing.adapter.PayBtnAdapter;
import com.soltezo.ucheuxing.bean.CouponBean;
import com.soltezo.ucheuxing.bean.LeftMenuMyCarBean;
import com.soltezo.ucheuxing.bean.PayBtnBean;
import com.soltezo.ucheuxing.bean.PayInfoBean;
import com.soltezo.ucheuxing.bean.UsInfoBean;
import com.soltezo.ucheuxing.dialog.CouponDialog;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.soltezo.ucheuxinglibs.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;
import in.srain.cube.mints.base.TitleBaseFragmentWhite;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *         支付Frament
 */
public class PayFrament extends TitleBaseFragmentWhite {
    /**
     * Written only by loadCar's success callback and sent as cid and cplateno in the order
     * requests below.
     */
    String carId,plateNo;
    TextView couponCountView;
    /**
     * Dialog taken from CouponDialog; it stays null when the coupon list is empty or the coupon
     * request has not returned, and then the coupon button does nothing.
     */
    Dialog couponPopup;
    /**
     * Set in onCreate by casting the host activity, so this fragment can only be hosted by MainUI.
     */
    MainUI activity;
    View arrowLeftView;
    View arrowRightView;
    private TextView estimateMoneyView;
    private FancyCoverFlow coverFlow;
    /**
     * Assigned in onEnter; createView reads it through populateViews and buildPayButtons, so
     * onEnter must run before the view is built.
     */
    PayInfoBean payInfo;
    private View rootView;
    private ImageLoader imageLoader;
    private ListView payButtonList;
    private PayBtnAdapter payBtnAdapter;
    TextView userNameView,userCodeView,userPathView;
    EditText amountInput;
    private View estimateMoneyLayout;
    TextView couponMoneyView;
    View firstCouponView,secondCouponView;
    private TextView moneyView;
    private View couponButton;
    /**
     * Replaced in populateViews by payInfo.getUsInfo(); the same list backs the cover flow adapter
     * and the selection listener, so cover flow positions index straight into it.
     */
    List<UsInfoBean> usInfoList = new ArrayList<>();
    private CouponDialog couponDialog;
    private View moneyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainUI) getActivity();
    }

    @Override
    public void onEnter(Object param){
        super.onEnter(param);
        // Casts the navigation parameter; passing anything other than a PayInfoBean throws
        // ClassCastException here.
        this.payInfo = (PayInfoBean) param;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        setHeaderTitle("支付停车费");
        // The loader shows the driver drawable while loading and on error, with rounded images,
        // and is handed to the cover flow adapter to draw the payee pictures.
        imageLoader = ImageLoaderFactory.create(activity.asContext());
        DefaultImageLoadHandler imageLoadHandler = new DefaultImageLoadHandler(activity);
        imageLoadHandler.setLoadingResources(R.drawable.driver);
        imageLoadHandler.setErrorResources(R.drawable.driver);
        imageLoadHandler.setImageRounded(true, 300.0f);
        imageLoader.setImageLoadHandler(imageLoadHandler);
        rootView = View.inflate(activity, R.layout.fragment_pay, null);
        rootView.setBackgroundResource(R.color.transparent);
        // Passing false disables the loading indicator; the request is asynchronous, so its
        // callback fills carId and plateNo some time after the view is returned.
        loadCar(false);
        // bindViews must come before populateViews, which writes into the fields it assigns;
        // loadCoupons comes last because its callbacks write couponCountView.
        bindViews(rootView);
        populateViews();
        loadCoupons();
        return rootView;
    }


    /**
     * Maps the server's pay-type codes to buttons: 2, 3 and 4 each add one list entry with label,
     * colors, icon and an id string equal to the code. Code 1 adds no list entry, and unknown
     * codes are skipped. For example, payType {1,3} yields a single entry with id "3".
     * setupRightButton runs before the loop whatever payType holds, so the title-bar button is
     * always installed; a code 1 only installs it again.
     */
    private List<PayBtnBean> buildPayButtons(){
        int[] payType = payInfo.getPayType();
        setupRightButton();
        List<PayBtnBean> buttons = new ArrayList<>();
        for (int i=0;i<payType.length;i++){
            switch (payType[i]){
                case 1:
                    setupRightButton();
                    break;
                case 2:
                    // The id string given here comes back as bean.getId() and is sent as ptype in
                    // Order.pay.
                    buttons.add(new PayBtnBean("支付宝支付",R.color.yellow,R.drawable.zhifubao,"2",R.color.black));
                    break;
                case 3:
                    buttons.add(new PayBtnBean("微信支付",R.color.green,R.drawable.weixin,"3",R.color.white));
                    break;
                case 4:
                    buttons.add(new PayBtnBean("百度钱包",R.color.blue_baidu,R.drawable.baiduqianbao,"4",R.color.white));
                    break;
            }
        }
        return buttons;
    }

    /**
     * Each call inflates a fresh right view and listener, replacing whatever the title bar held
     * before.
     */
    private void setupRightButton(){
        View rightView = View.inflate(activity,R.layout.title_bar_right,null);
        mTitleHeaderBar.setCustomizedRightView(rightView);
        mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no order id yet, an order of otype 2 is created first and cashPay gets the
                // new id; otherwise cashPay uses the existing order id.
                if(TextUtils.isEmpty(payInfo.getOid())){
                    Map<String,Object> params = new HashMap<String, Object>();
                    params.put("uid", CacheUtils.getString(activity, "uid", ""));
                    // The payee id is read from the on-screen text, which the cover flow listener
                    // fills with the selected entry's uid.
                    params.put("puid", userCodeView.getText().toString().trim());
                    params.put("plid", payInfo.getPlInfo().getPlid());
                    params.put("plname", payInfo.getPlInfo().getPlname());
                    params.put("cid", carId);
                    params.put("cplateno",plateNo);
                    params.put("usertoken", CacheUtils.getString(activity, "usertoken", ""));
                    params.put("otype",2);
                    NetUtils net = new NetUtils(activity, "Order.create", params);
                    net.setGetRequestJsonData(new NetUtils.GetRequestJsonData() {
                        @Override
                        public void onRawJson(JsonData jsonData) {

                        }

                        @Override
                        public void onParsedJson(JsonData jsonData) {
                            // A ret other than 200 shows a network-failure toast; a non-zero
                            // data.code shows the server's message and stops.
                            if(jsonData.optInt("ret")!=200){
                                Toast.makeText(activity,"网络链接失败",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            final JsonData data = jsonData.optJson("data");
                            if(data.optInt("code") != 0){
                                ToastUtils.showShort(activity, data.optString("msg"));
                                return;
                            }
                            if(data.optInt("code")==-205){
                                ToastUtils.showShort(activity, data.optString("msg"));
                                return;
                            }
                            // The new order id sits in a nested data object inside data.
                            String orderId = data.optJson("data").optString("id");
                            cashPay(orderId, payInfo.getPlInfo().getPlid());
                        }
                    });
                    net.request();
                }else {
                    cashPay(payInfo.getOid(), payInfo.getPlInfo().getPlid());
                }

            }
        });
    }

    /**
     * Sends Order.cashpay with utype 1 for the given order and lot. Only when ret is 200 and
     * data.msg is exactly "Success" does the host reload; any other reply is logged at most and
     * changes nothing on screen.
     */
    final void cashPay(String orderId, String plId){
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("uid", CacheUtils.getString(activity, "uid", ""));
        params.put("usertoken", CacheUtils.getString(activity, "usertoken", ""));
        params.put("oid",orderId);
        params.put("utype",1);
        params.put("plid",plId);
        NetUtils net = new NetUtils(activity,"Order.cashpay",params);
        net.setGetRequestJsonData(new NetUtils.GetRequestJsonData() {
            @Override
            public void onRawJson(JsonData jsonData) {

            }

            @Override
            public void onParsedJson(JsonData jsonData) {
                if(jsonData.optInt("ret") == 200){
                    LogUtils.debug(jsonData.optJson("data").optString("msg"));
                    if(jsonData.optJson("data").optString("msg").equals("Success")){
                        activity.reloadAfterUpdate();
                    }
                }
            }
        });
        net.request();
    }



    private void bindViews(View rootView) {
        // Setting a listener makes the root clickable, so touches on it are consumed instead of
        // passing through the transparent background to views underneath.
        rootView.findViewById(R.id.pay_fragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        coverFlow = (FancyCoverFlow) rootView.findViewById(R.id.pay_fancyCoverFlow);
        estimateMoneyLayout = rootView.findViewById(R.id.pay_estimate_money_show);
        userNameView = (TextView) rootView.findViewById(R.id.pay_user_name);
        userCodeView = (TextView) rootView.findViewById(R.id.pay_user_code);
        userPathView = (TextView) rootView.findViewById(R.id.pay_user_path);
        couponButton = rootView.findViewById(R.id.pay_coupon_btn);
        firstCouponView = rootView.findViewById(R.id.pay_coupon_1);
        secondCouponView = rootView.findViewById(R.id.pay_coupon_2);
        moneyView = (TextView) rootView.findViewById(R.id.pay_how_mouch_money);
        couponMoneyView = (TextView) rootView.findViewById(R.id.pay_how_mouch_money_coupon);
        couponCountView = (TextView) rootView.findViewById(R.id.pay_how_mouch_coupon);
        arrowLeftView = rootView.findViewById(R.id.pay_arrow_l);
        arrowRightView = rootView.findViewById(R.id.pay_arrow_r);
        estimateMoneyView = (TextView) rootView.findViewById(R.id.pay_estimate_money);
        payButtonList = (ListView) rootView.findViewById(R.id.pay_pay_btn_listView);
        amountInput = (EditText) rootView.findViewById(R.id.pay_how_mouch_amount);
        moneyLayout = rootView.findViewById(R.id.pay_money_layout);

    }

    /**
     * Needs payBtnAdapter and the bound views, which is why populateViews calls it as its last
     * step.
     */
    private void setListeners(){
        coverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Fills the header from the selected entry, then sets the arrows: the first item
                // hides the left arrow and shows the right one only when there is more than one
                // entry. The last item shows only the left arrow, and any middle item shows both.
                // With three entries, position 0 gives right only, 1 gives both, and 2 gives left
                // only.
                userNameView.setText(usInfoList.get(position).getRealname());
                userCodeView.setText(usInfoList.get(position).getUid());
                userPathView.setText(payInfo.getPlInfo().getPlname());
                if(position==0){
                    arrowLeftView.setVisibility(View.GONE);
                    if(usInfoList.size()==1){
                        arrowRightView.setVisibility(View.GONE);
                    }else {
                        arrowRightView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                if(position == usInfoList.size()-1){
                    arrowLeftView.setVisibility(View.VISIBLE);
                    arrowRightView.setVisibility(View.GONE);
                    return;
                }
                arrowLeftView.setVisibility(View.VISIBLE);
                arrowRightView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        couponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(couponPopup!=null){
                    couponPopup.show();
                }
            }
        });
        payBtnAdapter.setOnHFButtonItemClickListener(new PayBtnAdapter.onHFButtonItemClickListener() {
            @Override
            public void onItemClick(View view, int position, final PayBtnBean bean) {
                // An empty amount blocks every payment button; the amount's format is kept by the
                // TextWatcher attached below.
                if(TextUtils.isEmpty(amountInput.getText().toString())){
                    ToastUtils.showShort(activity,"请输入金额");
                    return;
                }
                // Without an order id, an order is created first, and the payment is sent only
                // inside that callback because it needs the new id.
                if(TextUtils.isEmpty(payInfo.getOid()))  {
                    Map<String,Object> params = new HashMap<String, Object>();
                    params.put("uid", CacheUtils.getString(activity, "uid", ""));
                    params.put("puid", userCodeView.getText().toString().trim());
                    params.put("plid", payInfo.getPlInfo().getPlid());
                    params.put("plname", payInfo.getPlInfo().getPlname());
                    params.put("usertoken", CacheUtils.getString(activity, "usertoken", ""));
                    params.put("otype", 2);
                    NetUtils net = new NetUtils(activity, "Order.create", params);
                    net.setGetRequestJsonData(new NetUtils.GetRequestJsonData() {
                        @Override
                        public void onRawJson(JsonData jsonData) {

                        }

                        @Override
                        public void onParsedJson(JsonData jsonData) {
                            if (jsonData.optInt("ret") != 200) {
                                Toast.makeText(activity, "网络链接失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            final JsonData data = jsonData.optJson("data");
                            if(data.optInt("code") != 0){
                                ToastUtils.showShort(activity, data.optString("msg"));
                                return;
                            }
                            if(data.optInt("code")==-205){
                                ToastUtils.showShort(activity,data.optString("msg"));
                                return;
                            }
                            final String orderId = data.optJson("data").optString("id");
                            LogUtils.debug(data.optJson("data").optString("id"));
                            // The comment screen opens as soon as the order exists, before
                            // Order.pay is sent, so navigation does not wait for the payment
                            // result.
                            activity.openFragment(CommentFragment.class, orderId);
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("uid", CacheUtils.getString(activity, "uid", ""));
                            params.put("usertoken", CacheUtils.getString(activity, "usertoken", ""));
                            params.put("oid", orderId);
                            params.put("cplateno", plateNo);
                            params.put("cid", carId);
                            // ptype is the button's id string ("2", "3" or "4"); the amount is
                            // sent as the raw input text, and wallet is always 0.
                            params.put("ptype", bean.getId());
                            params.put("amount", amountInput.getText().toString());
                            params.put("wallet", 0);
                            NetUtils net = new NetUtils(activity, "Order.pay", params);
                            net.setGetRequestJsonData(new NetUtils.GetRequestJsonData() {
                                @Override
                                public void onRawJson(JsonData jsonData) {

                                }

                                @Override
                                public void onParsedJson(JsonData jsonData) {
                                    if (jsonData.optInt("ret") == 200) {
                                        if (jsonData.optJson("data").optInt("data") == 1) {
                                        }
                                    }
                                }
                            });
                            net.request();
                        }
                    });
                    net.request();
                }else {//直接调订单支付接口
                    // With an existing order, Order.pay is sent without a callback, and the reload
                    // and the comment screen follow at once without waiting for its reply.
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("uid", CacheUtils.getString(activity, "uid", ""));
                    params.put("usertoken", CacheUtils.getString(activity, "usertoken", ""));
                    params.put("oid", payInfo.getOid());
                    params.put("ptype", bean.getId());
                    params.put("amount", amountInput.getText().toString());
                    params.put("wallet", 0);
                    params.put("cplateno", plateNo);
                    params.put("cid", carId);
                    NetUtils net = new NetUtils(activity, "Order.pay", params);
                    net.request();
                    activity.reloadAfterUpdate();
                    activity.openFragment(CommentFragment.class, payInfo.getOid());
                }
            }
        });
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims input to two decimals: for "12.345" the dot is at index 2 and 6-1-2 = 3 >
                // 2, so the text becomes subSequence(0,5) = "12.34". setText re-enters this
                // watcher, which then finds nothing to change; any exception from setSelection is
                // swallowed.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        amountInput.setText(s);
                        try {
                            amountInput.setSelection(s.length());
                        } catch (Exception e) {
                        }
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot at index 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    amountInput.setText(s);
                    amountInput.setSelection(2);
                }

                // A leading zero may only be followed by a dot: "05" is cut back to "0", while
                // "0.5" is left alone.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        amountInput.setText(s.subSequence(0, 1));
                        amountInput.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null or empty text needs no cleanup.
                String temp = s==null?null:s.toString();
                if (s==null || s.length() == 0) {
                    return;
                }
                // posDot holds the length, so posDot - 1 is the index of the trailing dot. A text
                // that starts and ends with a dot loses its first character. A text like "1.2."
                // that already holds a dot before the trailing one loses the trailing one, giving
                // "1.2".
                int posDot = temp.length();
                if (temp.endsWith(".")) {
                    if (temp.startsWith(".")) {
                        s.delete(0, 1);
                    } else if (temp.substring(0, posDot - 1).contains(".")) {
                        s.delete(posDot - 1, posDot);
                    }
                }
            }
        });
    }

    /**
     * payInfo must already be set through onEnter(Object) before the view is built, because every branch
     * here reads it. With no csInfo both money layouts are hidden. With csInfo but an empty time,
     * only the estimate layout is hidden.
     */
    private void populateViews() {
        if(payInfo.getCsInfo() == null){
            estimateMoneyLayout.setVisibility(View.GONE);
            moneyLayout.setVisibility(View.GONE);
        }else if(TextUtils.isEmpty(payInfo.getCsInfo().getTime())){
            estimateMoneyLayout.setVisibility(View.GONE);
        }else {
            estimateMoneyLayout.setVisibility(View.VISIBLE);
            moneyLayout.setVisibility(View.VISIBLE);
            // The parking time and money strings from csInfo are shown exactly as the server sent
            // them.
            estimateMoneyView.setText("停车时长:"+payInfo.getCsInfo().getTime());
            moneyView.setText(payInfo.getCsInfo().getMoney());
        }
        usInfoList = payInfo.getUsInfo();
        // buildPayButtons also installs the title-bar right button as a side effect.
        payBtnAdapter = new PayBtnAdapter(activity,buildPayButtons());
        payButtonList.setAdapter(payBtnAdapter);
        coverFlow.setAdapter(new FancyCoverFlowSampleAdapter(activity,usInfoList,imageLoader));
        // Unselected payees are drawn at 30% alpha, fully desaturated and half size, with no
        // rotation or reflection.
        coverFlow.setUnselectedAlpha(0.3f);
        coverFlow.setUnselectedSaturation(0.0f);
        coverFlow.setUnselectedScale(0.5f);
        coverFlow.setSpacing(20);
        coverFlow.setMaxRotation(0);
        coverFlow.setScaleDownGravity(0.2f);
        coverFlow.setReflectionEnabled(false);
        coverFlow.setActionDistance(Integer.MAX_VALUE);
        // Preselects the entry whose id equals payInfo's default uid, only when there are two or
        // more entries; the loop does not stop at a match, so the last matching index wins.
        if(usInfoList!=null&&usInfoList.size()>1){
            for (int i=0;i<usInfoList.size();i++){
                if(usInfoList.get(i).getId().equals(payInfo.getDefaultUid())){
                    coverFlow.setSelection(i);
                }
            }
        }
        setListeners();
    }

    /**
     * initLoad false hides the loading indicator. A null success body or error code -200 prompts
     * the user to set up a car; other errors and transport failures are ignored, leaving carId and
     * plateNo null.
     */
    private void loadCar(boolean initLoad) {
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("uid", CacheUtils.getString(getActivity(), "uid", ""));
        params.put("usertoken", CacheUtils.getString(getActivity(), "usertoken", ""));
        NetUtils netUtils = new NetUtils(activity, "car_get_car",params, LeftMenuMyCarBean.class);
        if (!initLoad) {
            netUtils.disableLoading();
        }
        netUtils.setOnMyRequest(new NetUtils.OnMyRequest<LeftMenuMyCarBean>() {
            @Override
            public void onSuccess(LeftMenuMyCarBean responseData) {
                if(responseData!=null){
                    carId = responseData.getCid();
                    plateNo = responseData.getPlateno();
                }else {
                    showNoCarDialog();
                }
            }

            @Override
            public void onError(String msg, int requestCode, String responseString) {
                switch (requestCode){
                    case -200:
                        showNoCarDialog();
                        break;
                }
            }

            @Override
            public void onFailure(FailData failData) {

            }
        });

        netUtils.request();
    }

    /**
     * The dialog cannot be cancelled or dismissed by outside touches, and autoDismiss is off, so
     * each button dismisses it itself. Both buttons reload the host, and the positive one also
     * opens LeftMenu_Personal.
     */
    final void showNoCarDialog(){
        new MaterialDialog.Builder(activity).title("提示")
                .content("系统发现您未设置我的车，请您先设置").positiveText("去设置")
                .positiveColorRes(R.color.positive_btn_color).negativeText("回主页")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog materialDialog) {
                        materialDialog.dismiss();
                        activity.reloadAfterUpdate();
                    }

                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        materialDialog.dismiss();
                        activity.reloadAfterUpdate();
                        activity.openFragment(LeftMenu_Personal.class, null);
                    }
                })
                .autoDismiss(false).cancelable(false).show().setCanceledOnTouchOutside(false);
    }

    /**
     * A missing or empty coupon list only sets the count to "0" and leaves couponPopup null.
     */
    private void showCoupons(final CouponBean bean) {
        if(bean.getCpInfo() == null||bean.getCpInfo().size()==0){
            couponCountView.setText("0");
            return;
        }
        couponCountView.setText(String.valueOf(bean.getCpInfo().size()));
        couponDialog = new CouponDialog(activity,bean);
        couponPopup = couponDialog.getDialog();
        // Picking a coupon swaps the first coupon view for the second, shows the coupon amount and
        // closes the dialog. The choice only changes the display, since none of the payment
        // requests here include it.
        couponDialog.setCouponClickItemListener(new CouponDialog.CouponClickItemListener() {
            @Override
            public void onCouponClick(int position, AdapterView<?> parent, CouponBean.CouponDetail detail) {
                firstCouponView.setVisibility(View.GONE);
                secondCouponView.setVisibility(View.VISIBLE);
                couponMoneyView.setText(detail.getAmount());
                couponPopup.dismiss();
            }
        });
    }



    /**
     * Requests coupons of type 1. The count shows "0" on a null body, on error code -202, or on
     * transport failure; other error codes leave the count unchanged.
     */
    private void loadCoupons(){
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("uid", CacheUtils.getString(activity, "uid", ""));
        params.put("usertoken",CacheUtils.getString(activity,"usertoken",""));
        params.put("type", 1);
        NetUtils net = new NetUtils(getActivity(), "Coupon.getCupn", params,CouponBean.class);
        net.setOnMyRequest(new NetUtils.OnMyRequest<CouponBean>() {
            @Override
            public void onSuccess(CouponBean responseData) {
                if(responseData!=null){
                    showCoupons(responseData);
                }else {
                    couponCountView.setText("0");
                }
            }

            @Override
            public void onError(String msg, int requestCode, String responseString) {
                switch (requestCode){
                    case -202:
                        couponCountView.setText("0");
                        break;
                }
            }

            @Override
            public void onFailure(FailData failData) {
                couponCountView.setText("0");
            }
        });
        net.request();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause under the same page name, so
        // the analytics time covers only the periods this fragment is visible.
        MobclickAgent.onPageStart("PayFrament_Screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PayFrament_Screen");
    }
}
