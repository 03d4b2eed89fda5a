/*
 * Shows the cached user's orders of type 2 as a paged list with pull-to-refresh and load-more.
 * loadData builds the request map and a single NetUtils once and sends page 1. onRefresh and
 * onLoadMore then reuse both through loadPage, and every reply goes to listener, which stores
 * pageCount and creates, replaces or extends the adapter. The inherited fields page and pageCount
 * carry the paging state between these calls.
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

public class LeftMenu_StopRecords_Payed extends BaseViewPagerAndRefresh {
    /**
     * Built from the first non-null order list and kept afterwards; later replies replace or
     * extend its rows instead of building a new adapter.
     */
    LeftMenuOrderAdapter adapter;

    private NetUtils netUtils;
    private Map<String, Object> params;

    @Override
    public void loadData() {
        setupRequest();
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // Both branches request page 1, so pageCount does not change what a refresh sends.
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
     * Needs setupRequest to have run, since params and netUtils are only created there. The
     * parameter shadows the page field, which the listener reads and which the callers have
     * already set to this value.
     */
    private void loadPage(int page) {
        params.put("page", page);
        netUtils.cancel();
        netUtils.setOnMyRequest(listener);
        netUtils.request(params, ClientOrderBean.class);
    }

    /**
     * Worked case: page 1 reports pagenum 3, so pageCount becomes 3; load-more then sends page 2,
     * and since page is not 1 the orders are appended. A null bean leaves pageCount unchanged, and
     * a null order list beyond page 1 leaves the rows as they are.
     */
    NetUtils.OnMyRequest<ClientOrderBean> listener = new NetUtils.OnMyRequest<ClientOrderBean>() {
        @Override
        public void onSuccess(ClientOrderBean bean) {
            if (bean != null) {
                pageCount = bean.getPagenum();
                if (bean.getOrders() != null) {
                    if (adapter == null) {
                        adapter = new LeftMenuOrderAdapter(bean.getOrders(), mainUI, 1);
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

        // Errors and failures both end the loading indicator; on page 1 they clear the list to the
        // empty state.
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
     * Each block runs once per instance, so a repeated loadData neither rebuilds params nor sends
     * a second request; uid and usertoken are read from the cache only when the map is built.
     */
    private void setupRequest() {
        if (params == null) {
            params = new HashMap<String, Object>();

            /**
             * 添加基本参数
             */
            params.put("uid", CacheUtils.getString(mainUI, "uid", ""));//uid
            params.put("usertoken", CacheUtils.getString(mainUI, "usertoken", ""));//usertoken
            params.put("otype", 2);//订单类型，2已支付
            params.put("page", 1);//请求的页码
        }
        if (netUtils == null) {
            netUtils = new NetUtils(mainUI, "Order.client", params, ClientOrderBean.class);
            netUtils.setOnMyRequest(listener);
            netUtils.request();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng pairs onPageStart with the onPageEnd in onPause by page name, so both strings must
        // match.
        MobclickAgent.onPageStart("LeftMenu_StopRecords_Payed_Screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LeftMenu_StopRecords_Payed_Screen");
    }
}
