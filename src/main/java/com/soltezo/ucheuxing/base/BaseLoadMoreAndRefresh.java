/*
 * Abstract list screen with pull-to-refresh and paged load-more on the base_listview layout. Its
 * four views are filled into package-private fields by the matching injector; init then wires the
 * refresh header and load-more footer to the abstract onRefresh and onLoadMore before calling
 * loadData. A subclass fetches data, shows it through showAdapter and ends each request with
 * finishLoading or finishFailedLoading, which read the shared page and pageCount counters to
 * decide whether more pages remain.
 */
package com.soltezo.ucheuxing.base;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.InjectView;

import com.soltezo.ucheuxing.MainUI;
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

import java.io.Serializable;

public abstract class BaseLoadMoreAndRefresh extends MyTitleBaseFragment<MainUI> {
    /**
     * page is the last page requested, counting from 1; pageCount is the total known. Subclasses
     * update both before finishLoading compares them.
     */
    public int page = 1;
    public int pageCount = 1;
    /**
     * Left package-private so the injector in this package can assign it; the id must exist in the
     * layout.
     */
    @InjectView(R.id.base_ptr)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @InjectView(R.id.base_load_more_container)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @InjectView(R.id.lv_base)
    ListView listView;
    @InjectView(R.id.lv_base_nothave_data)
    View nullView;
    private LoadMoreDefaultFooterView footerView;

    public abstract void onRefresh(PtrFrameLayout frame);

    public abstract void onLoadMore(final LoadMoreContainer loadMoreContainer);


    @Override
    public void init() {
        // Handlers go in before loadData, so a reply that calls finishLoading acts on configured
        // containers.
        initPtr();
        initLoadMore();
        loadData();
    }

    public abstract void loadData();

    @Override
    public abstract Serializable getTitle();


    @Override
    public int getLayoutId() {
        return R.layout.base_listview;
    }

    /**
     * Ends both indicators. The second loadMoreFinish argument says whether more pages remain:
     * page 2 of 3 passes true and keeps load-more live, page 3 of 3 passes false.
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

    public ListView getListView() {
        return listView;
    }

    public PtrClassicFrameLayout getPtrFrame() {
        return ptrClassicFrameLayout;
    }

    public LoadMoreContainer getLoadMoreContainer() {
        return loadMoreListViewContainer;
    }

    /**
     * Null or zero-count adapters hide the list container and show the empty view, leaving the
     * list's existing adapter set; only a non-empty adapter is attached.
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
            loadMoreListViewContainer.setVisibility(View.VISIBLE);
        } else {
            loadMoreListViewContainer.setVisibility(View.GONE);
        }
        if (bNullView) {
            nullView.setVisibility(View.VISIBLE);
        } else {
            nullView.setVisibility(View.GONE);
        }
    }

    private void initPtr() {
        final StoreHouseHeader header = new StoreHouseHeader(activity);
        header.setPadding(0, LocalDisplay.dp2px(15f), 0, 0);
        header.initWithString(Constants.appNames[0]);

        ptrClassicFrameLayout.addPtrUIHandler(new PtrUIHandler() {
            private int count = 0;

            @Override
            public void onUIReset(PtrFrameLayout frame) {
                // Each reset moves to the next name, wrapping: with three names the header shows
                // index 1, 2, 0, 1 and so on.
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
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                BaseLoadMoreAndRefresh.this.onRefresh(frame);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks listView rather than the content view passed in, so a pull starts a
                // refresh only while the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrClassicFrameLayout.setHeaderView(header);
        // The header is also registered as a UI handler so it follows the pull and refresh states.
        ptrClassicFrameLayout.addPtrUIHandler(header);
        ptrClassicFrameLayout.setResistance(1.7f);
        // A refresh triggers once the pull reaches 1.2 times the header height.
        ptrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrClassicFrameLayout.setDurationToClose(200);
        ptrClassicFrameLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts on release rather than as soon as that
        // distance is reached; the header then stays shown while refreshing.
        ptrClassicFrameLayout.setPullToRefresh(false);
        ptrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    private void initLoadMore() {
        // The footer is both the shown view and the handler told of load-more state changes.
        footerView = new LoadMoreDefaultFooterView(activity);
        loadMoreListViewContainer.setLoadMoreView(footerView);
        loadMoreListViewContainer.setLoadMoreUIHandler(footerView);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                BaseLoadMoreAndRefresh.this.onLoadMore(loadMoreContainer);
            }
        });
    }


}
