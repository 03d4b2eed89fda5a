/*
 * Confirms a parking stop after a scan. onEnter stores the ScanCodeStopBean. init loads the user's
 * car and fills in the lot person's details, and the confirm button posts Order.create with car
 * and lot data. When the server reports an unpaid order, a dialog can fetch that order's pay info
 * through Order.payinfo and open PayFrament with it. The car ids gate the confirm click, the
 * request field carries one NetUtils instance from order creation to the pay info call, and
 * loadingDialog is closed through dismissLoading from every path.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.base.MyTitleBaseFragment;
import com.soltezo.ucheuxing.bean.CheckOrderBean;
import com.soltezo.ucheuxing.bean.LeftMenuMyCarBean;
import com.soltezo.ucheuxing.bean.PayInfoBean;
import com.soltezo.ucheuxing.bean.ScanCodeStopBean;
import com.soltezo.ucheuxing.utils.ImageUtil;
import com.soltezo.ucheuxing.utils.MyDialogUtils;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxinglibs.dialog.LoadingDialog;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.ToastUtils;
import com.soltezo.ucheuxinglibs.view.HFButton;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParkingConfirmationFrament extends MyTitleBaseFragment<MainUI>{
    @Override
    public int getLayoutId() {
        return R.layout.fragment_parking_confirmation;
    }


    @InjectView(R.id.parking_confirmation_user_iamge)
    CubeImageView userImage;
    @InjectView(R.id.parking_confirmation_user_name)
    TextView userName;
    @InjectView(R.id.parking_confirmation_user_code)
    TextView userCode;
    @InjectView(R.id.parking_confirmation_user_path)
    TextView userPath;

    @InjectView(R.id.parking_confirmation_btn)
    HFButton confirmButton;

    //缓存传过来的数据
    private ScanCodeStopBean stopInfo = null;

    @Override
    public void onEnter(Object obj) {
        super.onEnter(obj);
        // Any argument other than a ScanCodeStopBean throws ClassCastException here.
        stopInfo = (ScanCodeStopBean) obj;
    }

    @Override
    public void init() {
        // The image loader must exist before fillUserInfo, because userImage.loadImage uses it.
        imageLoader = ImageUtil.createImageLoader(activity, R.drawable.driver, -1, 300);
        // The car lookup is asynchronous, while fillUserInfo fills the screen at once from the
        // stored stopInfo.
        loadCarInfo(false);
        fillUserInfo();
    }

    @Override
    public Serializable getTitle() {
        return "停车确认";
    }

    /**
     * Both stay null until car_get_car succeeds with a non-null bean. onClick reads them to decide
     * between reloading and creating the order.
     */
    String carId = null;//车辆id
    String plateNo = null;//车牌号

    /**
     * 找到车辆信息
     */
    private void loadCarInfo(boolean isReload){
        Map<String, Object> params = new HashMap<>();
        // Missing cache entries are sent as empty strings, because CacheUtils returns the ""
        // default.
        params.put("uid", CacheUtils.getString(context, "uid", ""));
        params.put("usertoken", CacheUtils.getString(context, "usertoken", ""));
        NetUtils net = new NetUtils(activity, "car_get_car", params, LeftMenuMyCarBean.class);
        // isReload is true only for the reload started from the confirm button, which sends no
        // order until the car has come; that reload shows no spinner.
        if (!isReload) {
            net.showLoading();//启动数据加载滚动条
        }
        net.setOnMyRequest(new NetUtils.OnMyRequest<LeftMenuMyCarBean>() {
            @Override
            public void onFailure(FailData failData) {

            }


            @Override
            public void onSuccess(LeftMenuMyCarBean leftMenuMyCarBean) {
                // A null bean is treated the same as having no car.
                if (leftMenuMyCarBean != null) {
                    carId = leftMenuMyCarBean.getCid();
                    plateNo = leftMenuMyCarBean.getPlateno();
                }else {//没有车辆信息就提示用户去添加
                    showBindCarDialog();
                }

            }

            @Override
            public void onError(String message, int ret, String msg) {
                // ret -200 is handled like a missing car and prompts the user to bind one. Every
                // other error shows the server's message.
                switch (ret) {
                    case -200:
                        showBindCarDialog();
                        break;
                    default:
                        ToastUtils.showShort(activity, msg);
                        break;
                }

            }

        });
        net.request();//正式开始请求
    }

    //将缓存过来的数据填充给界面
    private void fillUserInfo() {
        if (stopInfo != null) {
            // getMmInfo is dereferenced with no check, so stopInfo must carry it. Lot info is
            // optional, and without it the address view keeps its layout text.
            userImage.loadImage(imageLoader, stopInfo.getMmInfo().getHeadpic());
            userName.setText(stopInfo.getMmInfo().getRealname());
            userCode.setText(stopInfo.getMmInfo().getUid());
            if (stopInfo.getPlInfo() != null) {
                userPath.setText(stopInfo.getPlInfo().getAddress());
            }
        }
    }

    /**
     * 监听确认按钮,创建停车订单
     */
    @OnClick({R.id.parking_confirmation_btn})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.parking_confirmation_btn:
                // Without the car the info is reloaded and no order is sent; the user confirms
                // again once it has come.
                if (carId == null || plateNo == null) {

                    //车辆信息缺失时重新加载
                    loadCarInfo(true);
                    break;
                }
                // The new dialog replaces the field, so dismissLoading closes this one.
                loadingDialog = new LoadingDialog(activity);
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                Map<String, Object> params = new HashMap<>();
                params.put("uid", CacheUtils.getString(activity, "uid", ""));  //用户uid
                params.put("usertoken", CacheUtils.getString(activity, "usertoken", ""));//用户usertoken

                // When there is no lot info, plid and plname fall back to "".
                params.put("puid", stopInfo.getMmInfo().getUid());         //停车场人员uid
                params.put("plid", stopInfo.getPlInfo() == null ? "" : stopInfo.getPlInfo().getPlid());        //停车场plid

                params.put("cid", carId);        //车辆cid
                params.put("cplateno", plateNo);     //车牌号cplateno

                params.put("plname",stopInfo.getPlInfo() == null ? "" : stopInfo.getPlInfo().getPlname());//停车场名称

                params.put("otype",1);                 //订单类型

                // The instance is kept in the field because requestPayInfo reuses it for the pay
                // info call.
                request = new NetUtils(activity, "Order.create", params);
                request.showLoading();
                request.setGetRequestJsonData(new NetUtils.GetRequestJsonData() {
                    @Override
                    public void onRawJson(JsonData jsonData) {

                    }

                    @Override
                    public void onParsedJson(JsonData jsonData) {
                        // ret tells whether the call went through, and data.code holds the
                        // business result. For example,
                        // {"ret":200,"data":{"code":100,"data":{...}}} passes the inner data, as a
                        // JSON string, to showOrderDialog.
                        int retCode = jsonData.optInt("ret");
                        if (retCode == 200) {
                            dismissLoading();
                            JsonData data = jsonData.optJson("data");

                            int code = data.optInt("code");

                            switch (code) {
                                case 0://下单成功
                                    ToastUtils.showShort(activity, "确认停车");
                                    activity.reloadAfterUpdate();
                                    break;
                                case 100://有未支付订单
                                    showOrderDialog(data.optJson("data").toString());
                                    break;

                                default://其他情况一律提示
                                    ToastUtils.showShort(activity, data.optString("msg"));
                                    break;
                            }
                        } else {
                            // Any ret other than 200 shows the same fixed failure toast, whatever
                            // the server sent.
                            dismissLoading();
                            Toast.makeText(activity, "网络链接失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                request.request();

                break;
        }
    }

    /**
     * 提示有未支付的订单
     *
     * @param dataCheck 未支付订单的数据
     */
    private void showOrderDialog(String dataCheck) {
        dismissLoading();
        Gson gson = new Gson();
        // The pending-order JSON is parsed once here, and the bean is final so the button
        // callbacks can use it. Positive fetches pay info, negative only closes the dialog, and
        // neutral reloads.
        final CheckOrderBean bean = gson.fromJson(dataCheck, CheckOrderBean.class);
        MyDialogUtils.showPendingOrderDialog(activity, new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                dialog.dismiss();
                requestPayInfo(bean);

            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();


            }

            @Override
            public void onNeutral(MaterialDialog dialog) {
                dialog.dismiss();
                //刷新当前界面数据
                activity.reloadAfterUpdate();
            }
        });

    }

    /**
     * 没有车辆信息时的提示框
     */
    final void showBindCarDialog() {
        // This is reached both from a null car bean and from error -200. Every button reloads, and
        // only positive also opens the personal page.
        dismissLoading();
        MyDialogUtils.showSetCarDialog(activity, new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();

                //刷新当前界面数据
                activity.reloadAfterUpdate();
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                dialog.dismiss();
                //刷新当前界面数据
                activity.reloadAfterUpdate();
                //添加车辆操作,跳转到个人页面
                activity.openFragment(LeftMenu_Personal.class, null);

            }

        });
    }

    /**
     * Set before the pay info call so onSuccess can copy it onto the PayInfoBean before passing it
     * to PayFrament.
     */
    String orderId;

    /**
     * 访问服务器,得到支付信息
     *
     * @param bean 未支付订单
     */
    private void requestPayInfo(CheckOrderBean bean) {
        // The reload is started before the pay info request, not after it returns.
        activity.reloadAfterUpdate();
        orderId = bean.getOrder().getOid();
        //查询相关的支付信息, 然后将数据传给支付界面
        Map<String, Object> params = new HashMap<>();
        params.put("uid", CacheUtils.getString(activity, "uid", ""));
        params.put("usertoken", CacheUtils.getString(activity, "usertoken", ""));
        params.put("oid", bean.getOrder().getOid());          //请求的订单的ID
        params.put("puid", bean.getOrder().getPuid());        //数据来自检查订单的接口返回  puid  停车场管理员uid
        params.put("plid", bean.getOrder().getPlid());        //数据来自检查订单的接口返回  plid  停车场id

        // request is the instance created in onClick. It is never null here, because this method
        // is reached only from the dialog that the Order.create handler opened.
        request.showLoading();

        // Every outcome closes the loading dialog, but only a non-null bean leads to PayFrament.
        request.setOnMyRequest(new NetUtils.OnMyRequest<PayInfoBean>() {
            @Override
            public void onFailure(FailData failData) {
                dismissLoading();
            }

            @Override
            public void onSuccess(PayInfoBean payInfoBean) {
                dismissLoading();
                if (payInfoBean != null) {
                    payInfoBean.setOid(orderId);
                    activity.openFragment(PayFrament.class, payInfoBean);
                }
            }
            @Override
            public void onError(String message, int code, String msg) {
                dismissLoading();
            }

        });

        // An empty JSON handler is set in place of the Order.create one set in onClick.
        request.setGetRequestJsonData(new NetUtils.GetRequestJsonData() {
            @Override
            public void onRawJson(JsonData jsonData) {

            }

            @Override
            public void onParsedJson(JsonData jsonData) {
            }
        });
        // This uses request with the method name and params, because the reused instance was
        // built for Order.create.
        request.request("Order.payinfo", params, PayInfoBean.class);
    }


    private ImageLoader imageLoader;

    private LoadingDialog loadingDialog;//加载框

    /**
     * 关闭加载框
     */
    final void dismissLoading() {
        // The null check covers calls made before any confirm click, such as showBindCarDialog
        // from the first car lookup.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    //网络请求工具类
    private NetUtils request;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same name, so the Umeng analytics SDK
        // (MobclickAgent) times each visit to this screen.
        MobclickAgent.onPageStart("ParkingConfirmationFrament_Screen");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ParkingConfirmationFrament_Screen");
    }
}
