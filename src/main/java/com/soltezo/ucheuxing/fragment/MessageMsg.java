/*
 * Loads the messages tab as a paged, pull-to-refresh list of push-message history requested with
 * ptype 1. initPtr builds the parameter map and one NetUtils the first time and fetches page 1.
 * Refresh and load-more then reuse both objects and change only the page entry. The callback
 * records pageCount from each reply and logs it. It then builds the adapter, replaces its rows, or
 * appends to them, depending on whether page is 1.
 */
package com.soltezo.ucheuxing.fragment;

import com.soltezo.ucheuxing.adapter.MessageAdapter;
import com.soltezo.ucheuxing.base.BaseViewPagerAndRefresh;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxinglibs.bean.MessageBean;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.FailData;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息列表
 */
public class MessageMsg extends BaseViewPagerAndRefresh {

    /**
     * Created on the first reply that has rows; later replies update this same instance.
     */
    MessageAdapter adapter;

    private Map<String, Object> params;
    private NetUtils request;

    @Override
    public void loadData() {
        initPtr();
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // Both branches request page 1, so a refresh always starts over from the first page.
        page = 1;
        if (pageCount == 1) {
            requestPage(page);
        } else {
            requestPage(page);
        }
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Past the last page nothing is requested; the page is advanced before the request and
        // set back when the request fails.
        if (page >= pageCount) {
            getLoadMoreContainer().loadMoreFinish(false, false);
        } else {
            requestPage(++page);
        }
    }


    /**
     * initPtr must have run first, since params and request are created there. The page argument
     * shadows the inherited field and overwrites the map's page entry before each send.
     */
    private void requestPage(int page) {
        params.put("page", page);
        request.disableLoading();
        request.setOnMyRequest(callback);
        request.request(params, MessageBean.class);
    }


    /**
     * One callback instance serves the first request and every later page, so it reads the current
     * page field rather than a captured value.
     */
    private NetUtils.OnMyRequest<MessageBean> callback = new NetUtils.OnMyRequest<MessageBean>() {
        @Override
        public void onSuccess(MessageBean bean) {
            if (bean != null) {
                // onLoadMore compares page against this value; with pagenum 2, only page 2 is
                // fetched after the first load.
                pageCount = bean.getPagenum();

                // Every reply is logged, including replies without rows.
                LogUtils.debug(bean.toString());

                if (bean.getPhistory() != null) {
                    if (adapter == null) {
                        adapter = new MessageAdapter(mainUI,
                                bean.getPhistory());
                        showAdapter(adapter);
                    } else {
                        // Page 1 means a refresh, so the rows are replaced and the adapter is
                        // shown again; any later page only appends.
                        if (page == 1) {
                            adapter.setData(bean.getPhistory());
                            showAdapter(adapter);
                        } else {
                            adapter.addData(bean.getPhistory());
                        }
                    }
                } else if (page == 1) {
                    // A missing phistory on page 1 clears the list; on a load-more the rows shown
                    // stay.
                    showAdapter(null);
                }
            }
            // Called for a null bean as well, so every successful reply ends the loading
            // indicator.
            finishLoading();
        }

        @Override
        public void onError(String ret, int code, String ext) {
            // Server-reported errors and transport failures both end through finishFailedLoading.
            finishFailedLoading();
        }

        @Override
        public void onFailure(FailData failData) {
            finishFailedLoading();
        }
    };

    private void initPtr() {
        // usertoken and account are read only once, when the map is first built; a repeated
        // loadData keeps the old values.
        if (this.params == null) {
            this.params = new HashMap<String, Object>();
            params.put("usertoken", CacheUtils.getString(mainUI, "usertoken", ""));
            params.put("account", MyUtil.getMobile(mainUI));
            params.put("ctype", 1);
            params.put("ptype", 1);
            params.put("page", 1);
        }
        if (request == null) {
            // The request object is built only once, so a repeated loadData sends nothing new;
            // later pages reuse this object with the updated params.
            request = new NetUtils(mainUI, "PushMsg.getPushHistory", params, MessageBean.class);
            request.setOnMyRequest(callback);
            request.request();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here pairs with the page end in onPause under the same name.
        MobclickAgent.onPageStart("Message_Msg_Screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Message_Msg_Screen");
    }
}
