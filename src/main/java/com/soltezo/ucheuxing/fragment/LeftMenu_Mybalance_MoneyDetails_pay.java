/*
 * Lists the user's wallet entries of type 1 from "Wallet.clientCsm" page by page, with
 * pull-to-refresh and load-more. loadData calls initPtr once, building the shared params map (uid,
 * usertoken, page, type) and the NetUtils, and that first call sends page 1. Later requests go
 * through requestPage, which overwrites "page" in the same map before sending. The callback stores
 * the server's page total, resets the adapter rows on page 1 and appends them on later pages. page
 * and pageCount belong to the base class.
 */
package com.soltezo.ucheuxing.fragment;

import com.soltezo.ucheuxing.adapter.LeftMenuMyBalanceAdapter;
import com.soltezo.ucheuxing.base.BaseViewPagerAndRefresh;
import com.soltezo.ucheuxing.bean.WalletBean;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 支出明细
 */
public class LeftMenu_Mybalance_MoneyDetails_pay extends BaseViewPagerAndRefresh {


    /**
     * Made from the first csInfo that arrives and kept after that, so later pages append to the
     * same list.
     */
    LeftMenuMyBalanceAdapter adapter = null;//发送给显示的adapter

    private NetUtils netUtils = null;
    private Map<String, Object> params = null;


    //请求回调
    NetUtils.OnMyRequest<WalletBean> requestCallback = new NetUtils.OnMyRequest<WalletBean>() {


        @Override
        public void onSuccess(WalletBean result) {
            if (result != null) {
                // Compared against page in onLoadMore to stop asking for pages beyond this total.
                pageCount = result.getTotalpg();
                if (pageCount == 1) {
                    // With one page in total, load-more is closed straight away.
                    getLoadMoreContainer().loadMoreFinish(false,false);
                }

                if (result.getCsInfo() != null) {
                    if (adapter == null) {
                        adapter = new LeftMenuMyBalanceAdapter(result.getCsInfo(), mainUI);
                        showAdapter(adapter);
                    } else {
                        // Example: after a refresh page is 1, so the rows are replaced; with page
                        // 3 from load-more, the rows are added after the ones shown.
                        if (page == 1) {//第一页
                            adapter.setConsumes(result.getCsInfo());
                            showAdapter(adapter);

                        } else {
                            adapter.addConsumes(result.getCsInfo());
                        }
                    }

                } else if (page == 1) {
                    // A missing csInfo on page 1 clears the list; on a later page the rows shown
                    // stay.
                    showAdapter(null);
                }
            }
            // After pageCount is set, so load-more stays open while pages remain.
            finishLoading();//停止刷新 加载更多
        }

        @Override
        public void onError(String errorType, int errorCode, String msg) {
            // Error and failure take the same path and end loading as failed.
            finishFailedLoading();//停止刷新 加载更多
        }

        @Override
        public void onFailure(FailData data) {
            finishFailedLoading();//停止刷新 加载更多
        }
    };


    @Override
    public void loadData() {
        initPtr();

    }


    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // Both branches make the same call, so a refresh always starts again at page 1.
        page = 1;
        if (pageCount == 1) {
            requestPage(page);
        } else {
            requestPage(page);
        }
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Past the last page nothing is requested; the counter is advanced before the request
        // and set back when the request fails.
        if (page >= pageCount) {
            getLoadMoreContainer().loadMoreFinish(false, false);
        } else {
            requestPage(++page);
        }
    }

    /**
     * page here is the parameter, not the field. Needs initPtr to have run first, because params
     * and netUtils start as null.
     */
    private void requestPage(int page) {
        params.put("page", page);
        netUtils.cancel();
        netUtils.setOnMyRequest(requestCallback);
        netUtils.request(params, WalletBean.class);
    }

    private void initPtr() {
        // Guarded so that a second loadData neither rebuilds the map nor resends the first
        // request. A missing cached uid or token becomes an empty string.
        if (params == null) {
            params = new HashMap<>();
            params.put("uid", CacheUtils.getString(mainUI, "uid", ""));
            params.put("usertoken", CacheUtils.getString(mainUI, "usertoken", ""));
            params.put("page", 1);
            params.put("type", 1);
        }
        if (netUtils == null) {
            // Holds the same map object that requestPage later changes.
            netUtils = new NetUtils(mainUI, "Wallet.clientCsm", params, WalletBean.class);
            netUtils.setOnMyRequest(requestCallback);
            netUtils.request();
        }

    }



}
