/*
 * Lists the car series of one brand with pull-to-refresh and paging. onEnter stores the brand, and
 * it must be set before loadData and getTitle use it. loadData sets the row click handler and
 * calls initPtr, which builds the shared parameters (type 2, bid, page 1) and sends the first
 * request only once. Later pages reuse the same NetUtils and parameter map, changing only "page".
 * The shared requestListener updates pageCount, replaces the series on page 1 or appends them
 * otherwise, and ends the load. Tapping a series stamps the brand name on it and returns to
 * LeftMenu_Personal with a type 2 ReturnBackBean.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.soltezo.ucheuxing.adapter.SelectorCarDetailsAdapter;
import com.soltezo.ucheuxing.base.BaseLoadMoreAndRefresh;
import com.soltezo.ucheuxing.bean.CarTypeBean;
import com.soltezo.ucheuxing.bean.ReturnBackBean;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LeftMenu_Personal_AboutCar_Selector_Details extends BaseLoadMoreAndRefresh {

    /**
     * Created once in initPtr and reused for every later page through reset.
     */
    private NetUtils request;

    /**
     * Shared by every request; loadPage overwrites only the "page" entry.
     */
    private Map<String, Object> requestParams;

    /**
     * Taken from the onEnter msg; a msg of another class throws ClassCastException.
     */
    CarTypeBean.BrandsEntity brand;

    SelectorCarDetailsAdapter adapter = null;

    @Override
    public void onEnter(Object msg) {
        super.onEnter(msg);

        //获取传递来的数据
        brand = (CarTypeBean.BrandsEntity) msg;

    }

    @Override
    public void loadData() {

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {

                if (adapter != null) {
                    CarTypeBean.SerialsEntity entity = adapter.getSerial(position);
                    if (entity != null) {

                        //需要把品牌名称也传过去
                        entity.setBname(brand.getBname());

                        // Type 2 sends the series to the car tab in
                        // LeftMenu_Personal.onBackWithData.
                        ReturnBackBean backBean = new ReturnBackBean(2, entity);
                        // LeftMenu_Personal.onBackWithData receives this bean and passes the
                        // series to the car tab.
                        activity.backToFragment(LeftMenu_Personal.class, backBean);

                    }
                }

            }
        });

        initPtr();

    }

    @Override
    public Serializable getTitle() {
        return brand.getBname();
    }

    @Override
    public void onRefresh(PtrFrameLayout ptrFrame) {

        // Restarting at page 1 makes the listener replace the list instead of appending to it.
        page = 1;

        //判断是否只有一页
        if (pageCount == 1) {
            loadPage(page);


        } else {
            loadPage(page);
        }

    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Past the last page nothing is requested; page is raised before the request, so it
        // always names the page being fetched, and set back when the request fails.

        //判断是否只有一页
        if (page >= pageCount) {
            // Example: with pageCount 3, page 3 stops here, while page 2 goes on to request page
            // 3.
            getLoadMoreContainer().loadMoreFinish(false, false);
        } else {
            loadPage(++page);
        }
    }

    private void loadPage(int pager) {
        // The value is written into the shared map that every request sends.
        requestParams.put("page", pager);

        // The listener is set again after reset, before the request is sent.
        request.reset();
        request.setOnMyRequest(requestListener);
        request.request(requestParams, CarTypeBean.class);

    }

    /**
     * 网络请求监听
     */
    NetUtils.OnMyRequest<CarTypeBean> requestListener = new NetUtils.OnMyRequest<CarTypeBean>() {

        @Override
        public void onSuccess(CarTypeBean obj) {

            if (obj != null) {
                // pageCount is taken from each response, so paging limits follow the latest server
                // reply.
                pageCount = obj.getTotalpage();

                //判断是否只有一页
                if (pageCount == 1) {
                    // With a single page, load-more is closed right away.
                    getLoadMoreContainer().loadMoreFinish(false, false);
                }

                if (obj.getSerials() != null) {

                    // The first response with series creates the adapter. Later page-1 responses
                    // replace its data and show it again, and other pages append to it.
                    if (adapter == null) {
                        adapter = new SelectorCarDetailsAdapter(activity, obj.getSerials());
                        showAdapter(adapter);
                    } else {
                        if (page == 1) {
                            //第一页时替换之前的条目
                            adapter.setSerials(obj.getSerials());
                            showAdapter(adapter);
                        } else {
                            adapter.addSerials(obj.getSerials());
                        }
                    }

                } else if (page == 1) {
                    // A response with no series on page 1 clears the list.
                    showAdapter((BaseAdapter) null);
                }
            }
            // Runs on every success, including a null result; errors and failures end with
            // finishFailedLoading instead.
            finishLoading();

        }

        @Override
        public void onError(String errString, int errCode, String msg) {
            finishFailedLoading();
        }

        @Override
        public void onFailure(FailData failData) {
            finishFailedLoading();
        }
    };

    private void initPtr() {

        // Both null checks make repeated calls harmless: a second call neither rebuilds the
        // parameters nor resends the first request.
        if (requestParams == null) {
            requestParams = new HashMap<String, Object>();
            requestParams.put("usertoken", CacheUtils.getString(activity, "usertoken", ""));
            requestParams.put("type", 2);
            // bid ties the series request to the brand chosen on the selector page.
            requestParams.put("bid", brand.getBid());
            requestParams.put("page", 1);
        }

        if (request == null) {
            request = new NetUtils(activity, "car_getCarBrandsFromNet",
                    requestParams, CarTypeBean.class);
            request.setOnMyRequest(requestListener);
            request.request();
        }

    }

}
