package com.soltezo.ucheuxing.fragment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.adapter.BookListAdapter;
import com.soltezo.ucheuxing.base.BaseLoadMoreAndRefresh;
import com.soltezo.ucheuxing.bean.AllBookBean;
import com.soltezo.ucheuxing.utils.LocationgClientUtile;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 预定停车列表
 */
public class BookListFragment extends BaseLoadMoreAndRefresh {

    private LocationgClientUtile locationUtil;// 地图定位工具
    private LocationClient locationClient;//定位客户端

    private Map<String, Object> params = null;
    private NetUtils netUtils = null;

    @Override
    public Serializable getTitle() {
        return "预定停车";
    }

    /**
     * Runs each time the page loads. It stops the client of an earlier load, builds a new location
     * helper and client, starts locating and asks for the first page of bookings.
     */
    @Override
    public void loadData() {
        if (locationClient != null) locationClient.stop();
        locationUtil = new LocationgClientUtile(context);
        initLocationClient();
        startLocation();
        requestBookList();
    }

    /**
     * Stopping and then starting again an already running client makes it begin a new fix instead
     * of keeping the old session.
     */
    private void startLocation() {
        if (!locationClient.isStarted()) {
            locationClient.start();
        } else {
            locationClient.stop();
            locationClient.start();
        }
    }

    private void initLocationClient() {
        locationClient = locationUtil.getLocationClient(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A fix that arrives before the first page has created the adapter is dropped; the
                // first page asks for a new fix.
                if (bdLocation != null && adapter != null) {
                    // 设置我的定位点
                    adapter.setLocation(bdLocation);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // A refresh always goes back to page 1. The success callback then replaces the list
        // instead of appending to it.
        page = 1;
        if (pageCount == 1) {
            loadPage(page);
        } else {
            loadPage(page);
        }
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Past the last page nothing is requested. The page number grows before the request is
        // sent. The success callback uses this value to choose between appending and replacing.
        if (page >= pageCount) {
            getLoadMoreContainer().loadMoreFinish(false, false);
        } else {
            loadPage(++page);
        }
    }

    /**
     * Needs params and netUtils, which requestBookList sets up. Calling this before loadData has
     * run throws a NullPointerException.
     */
    private void loadPage(int page) {
        params.put("page", page);
        netUtils.reset();
        netUtils.setOnMyRequest(requestCallback);
        netUtils.request(params, AllBookBean.class);
    }

    BookListAdapter adapter;
    NetUtils.OnMyRequest<AllBookBean> requestCallback = new NetUtils.OnMyRequest<AllBookBean>() {
        @Override
        public void onSuccess(AllBookBean model) {
            // 正确处理
            if (model != null) {
                // The server's page count is kept so later load-more calls can compare against it.
                pageCount = model.getPagenum();
                if (model.getParklot() != null) {
                    // 设置adapter
                    if (adapter == null) {
                        // The first successful load creates the adapter. Later loads only change
                        // its lots.
                        adapter = new BookListAdapter((MainUI) context, model.getParklot());
                        showAdapter(adapter);
                        startLocation();
                    } else {
                        // 设置数据
                        if (page == 1) {
                            // 刷新; the list may have been hidden by an empty or failed answer
                            adapter.setLots(model.getParklot());
                            showAdapter(adapter);
                        } else
                            // 加载
                            adapter.appendLots(model.getParklot());
                    }
                } else if (page == 1) {
                    // A reply without parking lots on page 1 clears the list; on a later page the
                    // rows shown stay.
                    showAdapter(null);
                }
            }
            finishLoading();
        }

        @Override
        public void onError(String message, int code, String info) {
            // 错误返回
            finishFailedLoading();
        }

        @Override
        public void onFailure(FailData failData) {
            // 请求失败
            finishFailedLoading();
        }
    };

    @Override
    public void onDestroy() {
        if (locationClient != null) locationClient.stop();
        super.onDestroy();
    }

    private void requestBookList() {
        // The params map and client are created once and then reused. Paging changes only the
        // "page" entry.
        if (params == null) {
            params = new HashMap<>();
            params.put("uid", CacheUtils.getString(context, "uid", ""));
            params.put("usertoken", CacheUtils.getString(context, "usertoken", ""));
            params.put("usertoken", CacheUtils.getString(context, "usertoken", ""));
            params.put("page", 1);
        }
        if (netUtils == null) {
            // The first request is sent here only when the client is new. Later page loads go
            // through loadPage, a later loadData too, from page 1.
            netUtils = new NetUtils(context, "ParkLot.getCoopList",
                    params, AllBookBean.class);
            netUtils.setOnMyRequest(requestCallback);
            netUtils.request();
        } else {
            page = 1;
            loadPage(page);
        }
    }
}
