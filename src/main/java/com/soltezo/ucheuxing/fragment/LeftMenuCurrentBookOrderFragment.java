/*
 * Shows the user's current booked orders as a paged list fetched with the "Order.client" request,
 * and reacts to per-order actions posted on EventBus. loadData starts the navigation engine,
 * registers for events and sends the first request. Refresh and load-more then reuse the shared
 * params map and NetUtils, changing only the page value. Each response goes through
 * orderResponseCallback, which replaces the adapter rows on page 1 and appends them on later
 * pages. An order event opens a dialog chosen by its type: cancel the booking, confirm entry to
 * the lot, or locate the user and start navigation to the lot.
 */
package com.soltezo.ucheuxing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.soltezo.ucheuxing.BNavigatorActivity;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.adapter.BookOrderAdapter;
import com.soltezo.ucheuxing.base.BaseLoadMoreAndRefresh;
import com.soltezo.ucheuxing.bean.ClientOrderBean;
import com.soltezo.ucheuxing.bean.ParkInfoBean;
import com.soltezo.ucheuxing.utils.LocationgClientUtile;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import de.greenrobot.event.EventBus;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 预定订单用户服务类
 */
public class LeftMenuCurrentBookOrderFragment extends BaseLoadMoreAndRefresh {

    /**
     * Created on the first response that carries an order list and kept afterwards; later pages
     * are added to it.
     */
    public BookOrderAdapter bookOrderAdapter;

    /**
     * Request parameters for the order list, built once in initPtr and shared with netUtils;
     * loadPage rewrites only its page entry.
     */
    private Map<String, Object> params;

    /**
     * The single request object for the order list. The dialog handlers and loadParkLot build
     * their own local NetUtils, and loadPage calls cancel only on this instance.
     */
    NetUtils netUtils;

    /**
     * The EventBus registration made here is paired with the unregister in onDestroy.
     */
    @Override
    public void loadData() {
        //初始化导航
        initNavigation();
        //初始化事件
        EventBus.getDefault().register(this);
        //初始化请求
        initPtr();

    }

    /**
     * Returns a string resource id, boxed to an Integer, as the title.
     */
    @Override
    public Serializable getTitle() {
        return R.string.left_menu_current_book_order_title;
    }

    /**
     * 预定订单通讯回调
     */
    NetUtils.OnMyRequest<ClientOrderBean> orderResponseCallback = new NetUtils.OnMyRequest<ClientOrderBean>() {

        // pageCount is taken from the server's page total on every response. Example: with pagenum
        // 1, load-more is closed at once; with pagenum 3 and page 1, the rows are replaced and two
        // more pages remain for onLoadMore.
        @Override
        public void onSuccess(ClientOrderBean data) {
            if (data != null) {
                pageCount = data.getPagenum();
                if (pageCount == 1) {
                    getLoadMoreContainer().loadMoreFinish(false, false);
                }
                //刷新
                if (data.getOrders() != null) {
                    if (bookOrderAdapter == null) {
                        bookOrderAdapter = new BookOrderAdapter(context, data.getOrders(), netUtils.getServerTime());
                        showAdapter(bookOrderAdapter);
                    } else {
                        // Passes the adapter the server time from this latest fetch before the
                        // rows are replaced or extended.
                        bookOrderAdapter.setCurrentDate(netUtils.getServerTime());
                        if (page == 1) {
                            bookOrderAdapter.setOrders(data.getOrders());
                            showAdapter(bookOrderAdapter);
                        } else {
                            bookOrderAdapter.addOrders(data.getOrders());
                        }
                    }
                } else if (page == 1) {
                    // A response with no order list on page 1 clears the view; on a later page the
                    // rows shown stay.
                    showAdapter((BaseAdapter) null);
                }
            }
            // Also runs when data is null, so a successful call ends loading either way.
            finishLoading();
        }

        // Both error paths end loading as failed and leave the rows already shown in place.
        @Override
        public void onError(String errorType, int errorCode, String errorMessage) {
            finishFailedLoading();
        }

        @Override
        public void onFailure(FailData failData) {
            finishFailedLoading();
        }
    };


    /**
     * 刷新内容
     *
     * @param frame
     */
    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // Resetting to page 1 makes the response replace the adapter rows instead of appending to
        // them. The frame is never read, so the dialogs call onRefresh(null) to reload the list
        // after a successful cancel or entry.
        page = 1;
        if (pageCount == 1) {
            loadPage(page);
        } else {
            loadPage(page);
        }
    }

    /**
     * Example: with pageCount 3, page 2 requests page 3; at page 3, load-more is closed and
     * nothing is sent.
     */
    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Past the last page nothing is requested; the counter is bumped before the request and
        // set back when the request fails.
        if (page >= pageCount) {
            getLoadMoreContainer().loadMoreFinish(false, false);
        } else {
            loadPage(++page);
        }
    }

    /**
     * 加载哪一页
     *
     * @param page
     */
    private void loadPage(int page) {
        // params is the same map netUtils was built with, so the page written here goes out with
        // the next request. initPtr must have run first, or params and netUtils are still null.
        params.put("page", page);
        // The list request is cancelled and re-armed with the list callback before each send.
        netUtils.cancel();
        netUtils.setOnMyRequest(orderResponseCallback);
        netUtils.request(params, ClientOrderBean.class);
    }

    /**
     * 初始化请求参数并发起首次请求
     */
    private void initPtr() {
        // Built only once. uid and usertoken come from the cache and fall back to empty strings,
        // and otype is fixed at 3.
        if (params == null) {
            params = new HashMap<>();
            params.put("uid", CacheUtils.getString(context, "uid", ""));
            params.put("usertoken", CacheUtils.getString(context, "usertoken", ""));
            params.put("otype", 3);
            params.put("page", 1);
        }
        // Only the first call sends a request; later calls leave the existing NetUtils and the
        // list untouched.
        if (netUtils == null) {
            netUtils = new NetUtils(context, "Order.client", params, ClientOrderBean.class);
            netUtils.setOnMyRequest(orderResponseCallback);
            netUtils.request();
        }
    }

    /**
     * 订单状态变化 eventbus
     *
     * @param order 对应不同的订单状态值
     */
    public void onEventMainThread(final ClientOrderBean.Order order) {
        // Because of the method name, EventBus delivers ClientOrderBean.Order events here on the
        // main thread. Type 1 cancels the booking, 2 confirms entry to the lot and 3 offers
        // navigation; any other type is ignored.
        switch (order.getType()) {
            //取消预定
            case 1:
                // Inflated with no parent, since the dialog hosts it as its custom view.
                View cancleBookOrderView = inflater.inflate(R.layout.dialog_cancle_book_order, null);
                final CancleReasonTypeDialogView dialogView = new CancleReasonTypeDialogView(cancleBookOrderView);
                // autoDismiss is off so that an empty reason can keep the dialog open; each button
                // dismisses the dialog itself.
                new MaterialDialog
                        .Builder(context)
                        .positiveText("\u786e\u8ba4\u53d6\u6d88")
                        .positiveColorRes(R.color.positive_btn_color)
                        .negativeText("\u8fd4\u56de")
                        .negativeColorRes(R.color.negative_btn_color)
                        .customView(dialogView.view, false)
                        .autoDismiss(false)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // The request body holds the order id, the cached user id and
                                // token, utype 1 and, once chosen, the remark.
                                Map<String, Object> map = new HashMap<>();
                                map.put("oid", order.getOid());
                                map.put("uid", CacheUtils.getString(context, "uid", ""));
                                map.put("utype", 1);
                                map.put("usertoken", CacheUtils.getString(context, "usertoken", ""));
                                // getReasonType never returns null, so one branch always runs. The
                                // fixed reasons are never empty, so only OTHER can fail the check
                                // below.
                                String reason = null;
                                switch (dialogView.getReasonType()) {
                                    case LATER:
                                        reason = "\u8fdf\u5230\u4e86";
                                        break;
                                    case MISTAKE:
                                        reason = "\u7ea6\u9519\u4e86";
                                        break;
                                    case OTHER:
                                        reason = dialogView.getReason();
                                        break;
                                }
                                // Example: an OTHER reason of only spaces trims to an empty
                                // string, so a toast asks for text and the dialog stays open.
                                if (TextUtils.isEmpty(reason)) {
                                    ToastUtils.showShort(context, "\u8bf7\u586b\u5199\u5176\u4ed6\u539f\u56e0");
                                } else {
                                    map.put("remark", reason);

                                    // This local NetUtils shadows the list's field, so the call
                                    // runs apart from the list request and its callback.
                                    NetUtils netUtils = new NetUtils(context, "Order.cancelbook", map);
                                    netUtils.setGetRequestJsonData(new NetUtils.GetRequestJsonData() {
                                        @Override
                                        public void onRawJson(JsonData jsonData) {

                                        }

                                        @Override
                                        public void onParsedJson(JsonData jsonData) {
                                            // A ret other than 200 is reported as a network
                                            // failure. Otherwise data.code decides: 0 reloads the
                                            // list from page 1, 100 shows a failure toast, and any
                                            // other code shows the server's msg.
                                            if (jsonData.optInt("ret") != 200) {
                                                ToastUtils.showShort(context, "\u7f51\u7edc\u94fe\u63a5\u5931\u8d25");
                                            } else {
                                                JsonData dataJson = jsonData.optJson("data");
                                                switch (dataJson.optInt("code")) {
                                                    case 0:
                                                        ToastUtils.showShort(context, "\u53d6\u6d88\u6210\u529f");
                                                        onRefresh(null);
                                                        break;
                                                    case 100:
                                                        ToastUtils.showShort(context, "\u53d6\u6d88\u5931\u8d25");
                                                        break;

                                                    default:
                                                        ToastUtils.showShort(context, dataJson.optString("msg"));
                                                        break;
                                                }
                                            }
                                        }
                                    });
                                    netUtils.request();
                                    // Dismissed right after sending, so the result shows only as a
                                    // toast and, on success, as a refreshed list.
                                    dialog.dismiss();
                                }
                            }
                        })
                        .show();
                break;
            case 2:
                // Same flow as the cancel dialog but without a reason. autoDismiss is off, and the
                // positive button posts to "Order.enterparklot" with the same id and token fields.
                new MaterialDialog.Builder(context)
                        .title("\u786e\u8ba4\u5165\u573a")
                        .content("\u60a8\u5df2\u8fdb\u5165\u505c\u8f66\u573a\uff0c\u70b9\u51fb\u786e\u8ba4\u5165\u573a\uff0c\u5f00\u59cb\u8ba1\u8d39")
                        .positiveText("\u786e\u8ba4\u5165\u573a")
                        .positiveColorRes(R.color.positive_btn_color)
                        .negativeText("\u8fd4\u56de")
                        .negativeColorRes(R.color.negative_btn_color)
                        .autoDismiss(false)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("oid", order.getOid());
                                map.put("uid", CacheUtils.getString(context, "uid", ""));
                                map.put("utype", 1);
                                map.put("usertoken", CacheUtils.getString(context, "usertoken", ""));
                                NetUtils netUtils = new NetUtils(context, "Order.enterparklot", map);
                                netUtils.setGetRequestJsonData(new NetUtils.GetRequestJsonData() {
                                    @Override
                                    public void onRawJson(JsonData jsonData) {

                                    }

                                    @Override
                                    public void onParsedJson(JsonData jsonData) {
                                        // Codes map as in the cancel case: 0 reloads the list,
                                        // while 100 and any other code only show a toast.
                                        if (jsonData.optInt("ret") != 200) {
                                            ToastUtils.showShort(context, "\u7f51\u7edc\u94fe\u63a5\u5931\u8d25");
                                        } else {
                                            JsonData dataJson = jsonData.optJson("data");
                                            switch (dataJson.optInt("code")) {
                                                case 0:
                                                    ToastUtils.showShort(context, "\u5165\u573a\u6210\u529f");
                                                    onRefresh(null);
                                                    break;
                                                case 100:
                                                    ToastUtils.showShort(context, "\u5165\u573a\u5931\u8d25");
                                                    break;

                                                default:
                                                    ToastUtils.showShort(context, dataJson.optString("msg"));
                                                    break;
                                            }
                                        }
                                    }
                                });
                                netUtils.request();
                                dialog.dismiss();
                            }
                        })
                        .show();

                break;
            case 3:
                // Here autoDismiss keeps its default; setCanceledOnTouchOutside is applied to the
                // dialog returned by show().
                new MaterialDialog
                        .Builder(context)
                        .title("\u5bfc\u822a")
                        .content("\u662f\u5426\u5bfc\u822a\u81f3\u8be5\u8f66\u573a")
                        .positiveText("\u5bfc\u822a")
                        .positiveColorRes(R.color.positive_btn_color)
                        .negativeText("\u53d6\u6d88")
                        .negativeColorRes(R.color.negative_btn_color)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                dialog.dismiss();
                                // Closes the dialog before the lot lookup; if the lookup fails,
                                // only a toast is shown.
                                loadParkLot(order.getPlid());
                            }
                        })
                        .show()
                        .setCanceledOnTouchOutside(false);
                break;
        }
    }

    /**
     * 加载该订单车场
     *
     * @param plid
     */
    private void loadParkLot(String plid) {
        // A local map that shadows the list params; it carries the lot id and token but no uid.
        Map<String, Object> params = new HashMap<>();
        params.put("plid", plid);
        params.put("usertoken", CacheUtils.getString(context, "usertoken", ""));
        final NetUtils netUtils = new NetUtils(context, "ParkLot.getParkLot", params, ParkInfoBean.class);
        netUtils.setOnMyRequest(new NetUtils.OnMyRequest<ParkInfoBean>() {
            @Override
            public void onSuccess(ParkInfoBean data) {
                // Only a non-null lot starts navigation. The lot's longitude goes first, matching
                // the parameter order of locateAndNavigate.
                if (data != null) {
                    locateAndNavigate(data.getLng(), data.getLat());
                }
            }

            @Override
            public void onError(String errorType, int errorCode, String errorMessage) {
                // A server error shows its message as a toast.
                ToastUtils.showShort(context, errorMessage);
            }

            @Override
            public void onFailure(FailData failData) {

            }
        });
        netUtils.request();


    }

    private void initNavigation() {
        // The SD card path is null when external storage is not mounted and is passed through as
        // is. Engine progress reaches naviInitListener, and the auth result is only logged.
        BaiduNaviManager.getInstance().initEngine(context, getSdCardPath(), naviInitListener,
                new LBSAuthManagerListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                        LogUtils.debug(status + "///" + msg);
                    }
                });
        // Logs that initEngine returned, not that the engine is ready; readiness is reported to
        // naviInitListener.
        LogUtils.info("\u5bfc\u822a\u521d\u59cb\u5316 \u6267\u884c\u5b8c\u6bd5");
    }

    /**
     * Assigned at construction, so it is already set when loadData passes it to initEngine. Each
     * callback only logs, and nothing waits for engineInitSuccess before navigation.
     */
    private BNaviEngineManager.NaviEngineInitListener naviInitListener = new BNaviEngineManager
            .NaviEngineInitListener() {

        @Override
        public void engineInitSuccess() {
            LogUtils.debug("engineInitSuccess");
        }

        @Override
        public void engineInitStart() {
            LogUtils.debug("engineInitStart");
        }

        @Override
        public void engineInitFail() {
            LogUtils.debug("engineInitFail");
        }
    };

    private String getSdCardPath() {
        String sdcardPath = null;
        // The state is compared with MEDIA_MOUNTED ignoring case; any other state leaves the path
        // null.
        boolean sdCardExist = Environment.getExternalStorageState()
                .equalsIgnoreCase(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdcardPath = Environment.getExternalStorageDirectory()
                    .toString();
        }
        return sdcardPath;
    }

    /**
     * Parameters arrive latitude first, but BNaviPoint takes longitude first, so each pair is
     * swapped when the points are built. Both points are treated as BD09_MC coordinates.
     */
    public void navigateByCoords(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {

        BNaviPoint fromPoint = new BNaviPoint(fromLongitude, fromLatitude, "",
                BNaviPoint.CoordinateType.BD09_MC);
        BNaviPoint toPoint = new BNaviPoint(toLongitude, toLatitude, "",
                BNaviPoint.CoordinateType.BD09_MC);

        launchNavigator(fromPoint, toPoint);
    }

    public void launchNavigator(BNaviPoint from, BNaviPoint to) {
        // The navigator reports back through the listener. On a jump, it opens BNavigatorActivity
        // with the supplied config bundle as extras.
        BaiduNaviManager.getInstance().launchNavigator(context,
                from, to, 2,
                true, 1,
                new BaiduNaviManager.OnStartNavigationListener() {
                    // 跳转监听
                    @Override
                    public void onJumpToNavigator(Bundle configParams) {
                        Intent intent = new Intent(context, BNavigatorActivity.class);
                        intent.putExtras(configParams);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onJumpToDownloader() {

                    }
                });
    }

    /**
     * The destination is built at once from the lot's coordinates. The start waits for a fix from
     * a new location client, and navigation launches from inside the location callback.
     */
    public void locateAndNavigate(final double endLng, final double endLat) {
        final BNaviPoint end = new BNaviPoint(endLng, endLat, "", BNaviPoint.CoordinateType.BD09_MC);
        LocationgClientUtile onceClientUtil = new LocationgClientUtile(context);
        onceClientUtil.getLocationClient(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Longitude comes first again, and the fix is treated as BD09_MC like the
                // destination.
                BNaviPoint start = new BNaviPoint(bdLocation.getLongitude(), bdLocation.getLatitude(), "", BNaviPoint.CoordinateType.BD09_MC);
                launchNavigator(start, end);
            }
        }).start();


    }

    @Override
    public void onDestroy() {
        // Unregistering balances the register in loadData, so events stop reaching a destroyed
        // fragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 取消理由类型点击弹出框视图
     */
    static class CancleReasonTypeDialogView {

        /**
         * Root of the inflated dialog layout, handed to the dialog as its custom view; the
         * generated injector fills the five fields below from this view.
         */
        View view;

        @InjectView(R.id.select_reason_type_rg)
        RadioGroup mReasonTypeRg;

        @InjectView(R.id.other_reason_et)
        EditText mOtherReasonEt;

        @InjectView(R.id.reason_other)
        RadioButton other;

        @InjectView(R.id.reason_later)
        RadioButton later;

        @InjectView(R.id.reason_mistake)
        RadioButton mistake;

        /**
         * 获取取消理由
         *
         * @return 取消理由
         */
        public String getReason() {
            // Trimmed, so input of only whitespace counts as empty in the cancel handler.
            return mOtherReasonEt.getText().toString().trim();
        }

        /**
         * Falls back to OTHER when no button is checked (the group then reports -1) or when the id
         * is unrecognised, so the result is never null.
         */
        public ResonType getReasonType() {

            ResonType resonType = ResonType.OTHER;

            switch (mReasonTypeRg.getCheckedRadioButtonId()) {
                case R.id.reason_other:
                    resonType = ResonType.OTHER;
                    break;
                case R.id.reason_later:
                    resonType = ResonType.LATER;
                    break;
                case R.id.reason_mistake:
                    resonType = ResonType.MISTAKE;
                    break;
            }

            return resonType;
        }


        CancleReasonTypeDialogView(View view) {
            // Injection must come before bindListener, which reads the radio group and buttons;
            // the view is kept for the dialog.
            ButterKnife.inject(this, view);
            this.view = view;
            bindListener();
        }

        private void bindListener() {
            // Shows the text field only for the other reason and hides it for the two fixed ones;
            // before any change, its visibility comes from the layout.
            mReasonTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == other.getId()) {
                        mOtherReasonEt.setVisibility(View.VISIBLE);
                    } else if (checkedId == later.getId()) {
                        mOtherReasonEt.setVisibility(View.GONE);
                    } else if (checkedId == mistake.getId()) {
                        mOtherReasonEt.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Reasons read by the cancel handler: OTHER takes the typed text, and the other two send fixed
     * remarks.
     */
    public enum ResonType {
        OTHER, LATER, MISTAKE
    }
}
