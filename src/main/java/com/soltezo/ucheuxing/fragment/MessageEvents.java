/*
 * Loads the events tab as a paged, pull-to-refresh list of push-message history requested with
 * ptype 2. initPtr builds the parameter map and a single NetUtils once and fetches page 1.
 * onRefresh and onLoadMore then reuse both objects and change only the page entry. The shared
 * callback stores pageCount from each reply, then builds the adapter, replaces its rows on page 1,
 * or appends rows on later pages.
 */
package com.soltezo.ucheuxing.fragment;

import com.soltezo.ucheuxing.adapter.MessageAdapter;
import com.soltezo.ucheuxing.base.BaseViewPagerAndRefresh;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxinglibs.bean.MessageBean;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.FailData;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动列表
 */
public class MessageEvents extends BaseViewPagerAndRefresh {

    /**
     * Created on the first successful reply that has rows, then reused for every later page.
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
        // Both branches request page 1, so a refresh always reloads from the first page, whatever
        // pageCount is.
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
     * initPtr must have run first, because params and request are created there. The page argument
     * shadows the inherited field and is written into the shared map before each send.
     */
    private void requestPage(int page) {
        params.put("page", page);
        request.disableLoading();
        request.setOnMyRequest(callback);
        request.request(params, MessageBean.class);
    }


    NetUtils.OnMyRequest<MessageBean> callback = new NetUtils.OnMyRequest<MessageBean>() {
        @Override
        public void onSuccess(MessageBean bean) {
            if (bean != null) {
                // pageCount comes from each reply, so onLoadMore stops once page reaches it; with
                // pagenum 3, load-more fetches pages 2 and 3, then stops.
                pageCount = bean.getPagenum();
                if (bean.getPhistory() != null) {
                    if (adapter == null) {
                        adapter = new MessageAdapter(mainUI,
                                bean.getPhistory());
                        showAdapter(adapter);
                    } else {
                        // This reads the inherited page field, so 1 means a refresh that replaces
                        // the rows and re-shows the adapter, while larger pages only append.
                        if (page == 1) {
                            adapter.setData(bean.getPhistory());
                            showAdapter(adapter);
                        } else {
                            adapter.addData(bean.getPhistory());
                        }
                    }
                } else if (page == 1) {
                    // A response without phistory clears the list; on a load-more the rows shown
                    // stay.
                    showAdapter(null);
                }
            }
            // Runs for a null bean too, so a successful reply always ends the refresh or load-more
            // indicator.
            finishLoading();
        }

        @Override
        public void onError(String ret, int code, String ext) {
            // Server-reported errors and transport failures end the same way.
            finishFailedLoading();
        }

        @Override
        public void onFailure(FailData failData) {
            finishFailedLoading();
        }
    };

    private void initPtr() {
        // The two guards make initPtr idempotent: a repeated loadData reuses the map and request
        // and sends nothing new. usertoken and account are read only once, when the map is first
        // built.
        if (this.params == null) {
            this.params = new HashMap<String, Object>();
            params.put("usertoken", CacheUtils.getString(mainUI, "usertoken", ""));
            params.put("account", MyUtil.getMobile(mainUI));
            params.put("ctype", 1);
            params.put("ptype", 2);
            params.put("page", 1);
        }
        if (request == null) {
            // Built once here; later pages go through request(params, MessageBean.class) on this
            // same object.
            request = new NetUtils(mainUI, "PushMsg.getPushHistory", params, MessageBean.class);
            request.setOnMyRequest(callback);
            request.request();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Message_Events_Screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Message_Events_Screen");
    }
}
