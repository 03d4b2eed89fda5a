/*
 * Abstract list screen with pull-to-refresh and paged load-more, built on BaseFragment and finding
 * its own views by id. createView inflates base_listview, makes the root's layout view clickable,
 * looks up the list, refresh frame, load-more container and empty view, and wires header and
 * footer to the abstract onRefresh and onLoadMore. It then calls loadData, all before the view is
 * returned. Subclasses use showAdapter and finishLoading or finishFailedLoading, which share the
 * page and pageCount counters.
 */
package com.soltezo.ucheuxing.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.utils.Constants;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreDefaultFooterView;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public abstract class BaseViewPagerAndRefresh extends BaseFragment {

    /**
     * page is the last page requested, counting from 1, and pageCount the total; finishLoading
     * decides from them whether load-more stays enabled.
     */
    public int page = 1;
    public int pageCount = 1;
    ListView listView;
    private PtrClassicFrameLayout ptrFrame;
    private LoadMoreListViewContainer loadMoreContainer;
    private View emptyView;
    private LoadMoreDefaultFooterView footerView;

    protected abstract void onLoadMore(final LoadMoreContainer loadMoreContainer);

    protected abstract void onRefresh(PtrFrameLayout frame);

    @Override
    protected void setup() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Order matters: views must be found before loadData, since finishLoading and showAdapter
        // use these fields; loadData therefore runs before the view is attached.
        View rootView = inflater.inflate(R.layout.base_listview, container, false);
        bindClick(rootView);
        initViews(rootView);
        loadData();
        return rootView;
    }


    /**
     * Always ends the refresh, then ends load-more; the second loadMoreFinish argument is whether
     * pages remain, so page 1 of 1 passes false and page 1 of 4 passes true.
     */
    public void finishLoading() {
        getPtrFrame().refreshComplete();
        if (page >= pageCount) {
            getLoadMoreContainer().loadMoreFinish(false, false);
        } else {
            getLoadMoreContainer().loadMoreFinish(false, true);
        }
    }

    /**
     * Ends a failed request: a failed load-more keeps the rows shown and steps page back, so the
     * same page is asked for next time; a failed first page shows the empty view.
     */
    public void finishFailedLoading() {
        if (page > 1) {
            page--;
        } else {
            showAdapter(null);
        }
        finishLoading();
    }

    public abstract void loadData();

    /**
     * A null or empty adapter hides the list and shows emptyView without touching the list's
     * current adapter; a non-empty one shows the list and is attached.
     */
    public void showAdapter(BaseAdapter baseAdapter) {
        //在适配器为null的情况下
        if (baseAdapter == null) {
            setViewsVisible(false, true);
        } else if (baseAdapter.getCount() == 0) {//不为null,为空数组的情况下也显示空白页
            setViewsVisible(false, true);
        } else {
            setViewsVisible(true, false);
            listView.setAdapter(baseAdapter);
        }
    }

    /**
     * 空页面和有数据未报错加载布局是否显示
     */
    private void setViewsVisible(boolean bLoadMore, boolean bNullView) {
        if (bLoadMore) {
            loadMoreContainer.setVisibility(View.VISIBLE);
        } else {
            loadMoreContainer.setVisibility(View.GONE);
        }
        if (bNullView) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    public PtrClassicFrameLayout getPtrFrame() {
        return ptrFrame;
    }


    public LoadMoreListViewContainer getLoadMoreContainer() {
        return loadMoreContainer;
    }

    private void initViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.lv_base);
        ptrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.base_ptr);
        loadMoreContainer = (LoadMoreListViewContainer) rootView.findViewById(R.id.base_load_more_container);
        emptyView = rootView.findViewById(R.id.lv_base_nothave_data);
        initPtr();
        initLoadMore();
    }

    private void bindClick(View rootView) {
        // An OnClickListener makes this view clickable, so it takes taps in its area even though
        // the listener does nothing.
        rootView.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    private void initPtr() {
        // mainUI is set in BaseFragment.onCreate, which runs before createView, so it is ready
        // here.
        final StoreHouseHeader header = new StoreHouseHeader(mainUI);
        header.setPadding(0, LocalDisplay.dp2px(15f), 0, 0);
        header.initWithString(Constants.appNames[0]);

        ptrFrame.addPtrUIHandler(new PtrUIHandler() {
            private int count = 0;

            @Override
            public void onUIReset(PtrFrameLayout frame) {
                // Cycles the header text through appNames on each reset; the modulo wraps the
                // count back to index 0.
                count++;
                header.initWithString(Constants.appNames[count % Constants.appNames.length]);
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {

            }
        });
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                BaseViewPagerAndRefresh.this.onRefresh(frame);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests listView, not the content argument, so pulling refreshes only when the
                // list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        // The last-update time is kept against this fragment.
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setResistance(1.7f);
        // Refresh fires at 1.2 times the header height; closing takes 200 ms and closing the
        // header 1000 ms.
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(1000);
        // Refresh starts on release, and the header stays visible while it runs.
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);
    }

    private void initLoadMore() {
        footerView = new LoadMoreDefaultFooterView(mainUI);
        loadMoreContainer.setLoadMoreView(footerView);
        // The footer serves as both the visible load-more view and its state handler.
        loadMoreContainer.setLoadMoreUIHandler(footerView);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                BaseViewPagerAndRefresh.this.onLoadMore(loadMoreContainer);
            }
        });
    }

}
