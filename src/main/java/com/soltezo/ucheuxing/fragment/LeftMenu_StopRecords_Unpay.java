/*
 * Lists the cached user's orders of type 1 page by page with pull-to-refresh and load-more, and
 * reloads page 1 on each onEnter after the first. loadData creates the request map and one
 * NetUtils once and sends page 1. onEnter, onRefresh and onLoadMore reuse both through loadPage,
 * and listener receives every reply, storing pageCount and creating, replacing or extending the
 * adapter. The fields page, pageCount and firstLoad hold the state shared between these calls.
 */
package com.soltezo.ucheuxing.fragment;

import android.widget.BaseAdapter;

import com.soltezo.ucheuxing.adapter.LeftMenuOrderAdapter;
import com.soltezo.ucheuxing.base.BaseViewPagerAndRefresh;
import com.soltezo.ucheuxing.bean.ClientOrderBean;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.FailData;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

public class LeftMenu_StopRecords_Unpay extends BaseViewPagerAndRefresh {

    /**
     * Created from the first non-null order list; later replies only replace or extend its rows.
     */
    LeftMenuOrderAdapter adapter;
    private NetUtils netUtils;
    private Map<String, Object> params;

    @Override
    public void onEnter(Object o) {
        super.onEnter(o);
        // The first onEnter is skipped because loadData already made the initial request; every
        // later show refreshes from page 1 so the list stays current.
        if (firstLoad) {
            firstLoad = false;
        } else {
            // onRefresh never reads its frame argument, so passing null is accepted.
            onRefresh(null);
        }
    }

    @Override
    public void loadData() {
        setupRequest();
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // Both branches send page 1, whatever pageCount holds.
        page = 1;
        if (pageCount == 1) {
            loadPage(page);
        } else {
            loadPage(page);
        }
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Past the last page nothing is requested; page is advanced before the request and set
        // back when the request fails.
        if (page >= pageCount) {
            getLoadMoreContainer().loadMoreFinish(false, false);
        } else {
            loadPage(++page);
        }
    }

    /**
     * Only valid after setupRequest, which creates params and netUtils. The parameter hides the
     * page field; the listener reads the field, already set by onRefresh or onLoadMore.
     */
    private void loadPage(int page) {
        params.put("page", page);
        netUtils.cancel();
        netUtils.setOnMyRequest(listener);
        netUtils.request(params, ClientOrderBean.class);
    }

    /**
     * Worked case: a reply with pagenum 2 to page 1 sets pageCount to 2; one load-more sends page
     * 2 and appends its orders, and a further load-more stops because page equals pageCount. A
     * null bean changes nothing but ends loading.
     */
    NetUtils.OnMyRequest<ClientOrderBean> listener = new NetUtils.OnMyRequest<ClientOrderBean>() {
        @Override
        public void onSuccess(ClientOrderBean bean) {
            if (bean != null) {
                pageCount = bean.getPagenum();
                if (bean.getOrders() != null) {
                    if (adapter == null) {
                        // The third argument is 2 here and 1 in LeftMenu_StopRecords_Payed.
                        adapter = new LeftMenuOrderAdapter(bean.getOrders(), mainUI, 2);
                        showAdapter(adapter);
                    } else {
                        /**
                         * 分页加载判断
                         */
                        if (page == 1) {
                            adapter.setOrders(bean.getOrders());
                            showAdapter(adapter); // the first page, empty or not, is shown again
                        } else {
                            adapter.addOrders(bean.getOrders());
                        }
                    }
                } else if (page == 1) {
                    /**
                     * 显示加载状态
                     */
                    showAdapter((BaseAdapter) null);
                }
            }
            /**
             * 结束加载
             */
            finishLoading();
        }

        // Both error paths stop loading; on page 1 they show the empty state.
        @Override
        public void onError(String errorType, int errorCode, String msg) {
            /**
             * 结束加载
             */
            finishFailedLoading();
        }

        @Override
        public void onFailure(FailData failData) {
            /**
             * 结束加载
             */
            finishFailedLoading();
        }
    };

    /**
     * Runs its two blocks once per instance, so later loadData calls send no new request; the
     * cached uid and usertoken are copied into the map only when it is built.
     */
    private void setupRequest() {
        if (params == null) {
            params = new HashMap<String, Object>();

            /**
             * 添加基本参数
             */
            params.put("uid", CacheUtils.getString(mainUI, "uid", ""));//uid
            params.put("usertoken", CacheUtils.getString(mainUI, "usertoken", ""));//usertoken
            params.put("otype", 1);//订单类型，1未支付，2已支付
            params.put("page", 1);//请求的页码
        }
        if (netUtils == null) {
            netUtils = new NetUtils(mainUI, "Order.client", params, ClientOrderBean.class);
            netUtils.setOnMyRequest(listener);
            netUtils.request();
        }
    }

    /**
     * 是否已经调用过onEnter方法
     */
    private boolean firstLoad = true;

    @Override
    public void onResume() {
        super.onResume();
        // The name must match the one given to onPageEnd in onPause for Umeng to pair them.
        MobclickAgent.onPageStart("LeftMenu_StopRecords_UnPayed_Screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LeftMenu_StopRecords_UnPayed_Screen");
    }
}
