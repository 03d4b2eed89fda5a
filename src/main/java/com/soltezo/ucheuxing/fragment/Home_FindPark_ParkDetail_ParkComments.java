/*
 * Shows one parking lot's comments as a pull-to-refresh list that loads more pages on demand. The
 * first loadData builds a shared params map and one NetUtils, and requests page 1. Later refresh
 * and load-more calls rewrite the map's page value and send again through that same NetUtils. One
 * callback handles every page: it records the page count, creates or replaces the adapter on page
 * 1, appends on later pages, and then ends the loading state.
 */
package com.soltezo.ucheuxing.fragment;

import com.soltezo.ucheuxing.adapter.CommentDetailAdapter;
import com.soltezo.ucheuxing.base.BaseLoadMoreAndRefresh;
import com.soltezo.ucheuxing.bean.CommentDetailBean;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.FailData;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Paged comment list for one parking lot. The park id comes in as a String through onEnter.
 */
public class Home_FindPark_ParkDetail_ParkComments extends BaseLoadMoreAndRefresh {

    /**
     * Set by onEnter and sent as plid, so onEnter has to run before loadData.
     */
    private String parkId;
    private NetUtils netUtils = null;
    /**
     * Built once in initPtr. NetUtils is created with this same map and loadPage only overwrites
     * its "page" entry.
     */
    private Map<String, Object> params = null;
    CommentDetailAdapter adapter;

    @Override
    public void onEnter(Object id) {
        super.onEnter(id);
        // Any argument that is not a String throws ClassCastException here.
        parkId = (String) id;
    }

    @Override
    public void loadData() {
        initPtr();
    }


    @Override
    public Serializable getTitle() {
        return "评论详情";
    }

    NetUtils.OnMyRequest<CommentDetailBean> requestCallback = new NetUtils.OnMyRequest<CommentDetailBean>() {
        @Override
        public void onSuccess(CommentDetailBean commentdetailbean) {
            if (commentdetailbean != null) {
                // pagenum is the total page count that onLoadMore compares with page.
                pageCount = commentdetailbean.getPagenum();
                if (commentdetailbean.getComments() != null) {
                    // The first response that carries comments creates the adapter, whatever page
                    // it was for.
                    if (adapter == null) {
                        adapter = new CommentDetailAdapter(context, commentdetailbean.getComments());
                        showAdapter(adapter);
                    } else if (page == 1) {
                        adapter.setComments(commentdetailbean.getComments());
                        showAdapter(adapter);
                    } else {
                        adapter.addComments(commentdetailbean.getComments());
                    }
                } else if (page == 1) {
                    // A missing comment list on page 1 shows no adapter; on a later page the comments
                    // shown stay.
                    showAdapter(null);
                }
            }
            // Loading ends even when the response body is null.
            finishLoading();
        }

        @Override
        public void onError(String fail, int errorCode, String errorInfo) {
            finishFailedLoading();
        }

        @Override
        public void onFailure(FailData failData) {
            finishFailedLoading();
        }
    };

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // A refresh always starts again from page 1, so the callback replaces the list instead of
        // appending to it.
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
            // For example, with page 2 and pageCount 2, no request is sent and the container is
            // told that loading is done.
            getLoadMoreContainer().loadMoreFinish(false, false);
        } else {
            loadPage(++page);
        }

    }

    @SuppressWarnings("unchecked")
    private void loadPage(int page) {
        params.put("page", page);


        // Any request still pending is cancelled before the same NetUtils is reused for the new
        // page.
        netUtils.cancel();
        netUtils.setOnMyRequest(requestCallback);
        netUtils.request(params, CommentDetailBean.class);
    }

    private void initPtr() {

        // These checks mean a repeated loadData neither rebuilds the params nor resends page 1.
        if (params == null) {
            params = new HashMap<>();
            params.put("uid", CacheUtils.getString(context, "uid", ""));
            params.put("usertoken", CacheUtils.getString(context, "usertoken", ""));
            params.put("plid", parkId);
            params.put("page", 1);
        }

        if (netUtils == null) {
            netUtils = new NetUtils(context, "comments_getcomt", params, CommentDetailBean.class);
            netUtils.setOnMyRequest(requestCallback);
            netUtils.request();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Home_FindPark_ParkDetail_ParkComments_Screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Home_FindPark_ParkDetail_ParkComments_Screen");
    }

}
