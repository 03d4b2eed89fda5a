/*
 * Lists the cached user's coupons from Coupon.getCupn in pages, with pull-to-refresh and
 * load-more, through its own inner adapter. loadData builds the request map and one NetUtils once
 * and sends page 1. onRefresh and onLoadMore reuse both through loadPage, and listener stores
 * pageCount from each reply and creates, replaces or extends MyAdapter. MyAdapter draws each
 * coupon's amount, formatted validity and a coloured status, or a tip text for a null entry.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.base.BaseLoadMoreAndRefresh;
import com.soltezo.ucheuxing.bean.CouponBean;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.FailData;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leftmenu_MyCoupons extends BaseLoadMoreAndRefresh {

    /**
     * Built from the first non-null coupon list; afterwards page 1 replies replace its list and
     * later pages append to it.
     */
    MyAdapter adapter;

    private NetUtils netUtils;
    private Map<String, Object> params;

    @Override
    public void loadData() {
        setupRequest();
    }

    @Override
    public Serializable getTitle() {
        return R.string.left_menu_str_coupon;
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // Both branches request page 1, so pageCount has no effect on a refresh.
        page = 1;
        if (pageCount == 1) {
            loadPage(page);
        } else {
            loadPage(page);
        }
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Past the last page nothing is requested; page is incremented before the request and
        // set back when the request fails.
        if (page >= pageCount) {
            getLoadMoreContainer().loadMoreFinish(false, false);
        } else {
            loadPage(++page);
        }
    }

    /**
     * setupRequest must have run first, because params and netUtils are only created there. The
     * parameter hides the page field; the listener reads the field, already set by the caller.
     */
    private void loadPage(int page) {
        params.put("page", page);
        netUtils.cancel();
        netUtils.setOnMyRequest(listener);
        netUtils.request(params, CouponBean.class);
    }

    /**
     * The listener is typed for CouponBean, the response class the requests in loadPage and
     * setupRequest name.
     */
    NetUtils.OnMyRequest<CouponBean> listener = new NetUtils.OnMyRequest<CouponBean>() {
        // Worked case: a reply with pagenum 1 sets pageCount to 1 and at once tells the load-more
        // container there is nothing more, so no page 2 is requested; with pagenum 3, page 1 shows
        // its coupons and page 2 is appended. A null bean changes nothing but ends loading.
        @Override
        public void onSuccess(CouponBean bean) {
            if (bean != null) {
                pageCount = bean.getPagenum();
                // Checked after every reply, not only page 1, since any reply can report a single
                // page.
                if (pageCount == 1)
                    getLoadMoreContainer().loadMoreFinish(false, false);
                if (bean.getCpInfo() != null) {

                    if (adapter == null) {
                        adapter = new MyAdapter(bean.getCpInfo());

                        //显示加载状态
                        showAdapter(adapter);

                    } else {
                        //分页加载判断
                        if (page == 1) {
                            adapter.setCoupons(bean.getCpInfo());
                            showAdapter(adapter);
                        } else {
                            adapter.addCoupons(bean.getCpInfo());
                        }
                    }
                } else if (page == 1) {
                    //显示加载状态
                    showAdapter((BaseAdapter) null);
                }
            }
            //结束加载
            finishLoading();
        }

        // Both error callbacks end loading; a failed load-more keeps the rows shown and asks for the
        // same page next time, any other failure shows the empty state.
        @Override
        public void onError(String errorType, int errorCode, String msg) {
            //结束加载
            finishFailedLoading();
        }

        @Override
        public void onFailure(FailData failData) {
            //结束加载
            finishFailedLoading();
        }
    };

    /**
     * Each block runs once per instance, so a repeated loadData neither rebuilds the map nor
     * resends; uid and usertoken are copied from the cache only when the map is built.
     */
    private void setupRequest() {
        if (params == null) {
            params = new HashMap<String, Object>();

            //添加基本参数
            params.put("uid", CacheUtils.getString(mainUI, "uid", ""));//uid
            params.put("usertoken", CacheUtils.getString(mainUI, "usertoken", ""));//usertoken
            params.put("type", 2);
            params.put("page", 1);//请求的页码
        }
        if (netUtils == null) {
            netUtils = new NetUtils(mainUI, "Coupon.getCupn", params, CouponBean.class);
            netUtils.setOnMyRequest(listener);
            netUtils.request();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng pairs this with the onPageEnd in onPause by page name, so the strings must match.
        MobclickAgent.onPageStart("Leftmenu_MyCoupons_Screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Leftmenu_MyCoupons_Screen");
    }

    /**
     * Holds the three TextViews of one inflated row, stored as the row's tag, so a reused row
     * skips the findViewById lookups.
     */
    private class ViewHolder {
        TextView amount;
        TextView validity;
        TextView status;
    }

    /**
     * 我的优惠券自定义adapter
     */
    class MyAdapter extends BaseAdapter {

        /**
         * The list last passed to the constructor or setCoupons; addCoupons grows this same list
         * object.
         */
        private List<CouponBean.CouponDetail> coupons;

        public MyAdapter(List<CouponBean.CouponDetail> coupons) {
            this.coupons = coupons;
        }

        /**
         * 加载第一页数据 , 之前先调用该方法
         *
         * @param coupons
         */
        public void setCoupons(List<CouponBean.CouponDetail> coupons) {
            this.coupons = coupons;
            notifyDataSetChanged();
        }

        /**
         * 加载更多数据
         *
         * @param list
         */
        public void addCoupons(List<CouponBean.CouponDetail> list) {
            // Appends into the held list, so coupons must be non-null; the listener only calls
            // this after the adapter was built from a non-null list.
            for (int i = 0; i < list.size(); i++) {
                coupons.add(list.get(i));
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, so no rows are drawn before data arrives.
            return coupons != null && coupons.size() != 0 ? coupons.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // No bounds check; positions come from the range getCount reports.
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is reused only if its tag holds a ViewHolder; otherwise the item layout is
            // inflated and its three TextViews are looked up once.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mainUI, R.layout.leftmenu_setting_mycoupons_item, null);

                //优惠信息
                holder.amount = (TextView) convertView.findViewById(R.id.leftmenu_setting_mycoupons_money);
                //有效期
                holder.validity = (TextView) convertView.findViewById(R.id.tv_leftmenu_setting_mycoupons_time);
                //状态
                holder.status = (TextView) convertView.findViewById(R.id.tv_leftmenu_setting_mycoupons_isused);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CouponBean.CouponDetail detail = coupons.get(position);
            //优惠券item没有点击事件

            if (detail != null) {
                holder.amount.setText(detail.getAmount());
                holder.validity.setText(MyUtil.formatDate(detail.getValidity()));//有效期
                // Statuses 0, 1 and 2 each set both text and colour; any other value sets neither,
                // so a reused row keeps the status it showed before.
                switch (detail.getStatus()) {
                    case 0://未使用
                        holder.status.setText("未使用");
                        holder.status.setTextColor(mainUI.getResources().getColor(R.color.green));
                        break;
                    case 1://已使用
                        holder.status.setText("已使用");
                        holder.status.setTextColor(mainUI.getResources().getColor(R.color.red));
                        break;
                    case 2://已过期
                        holder.status.setText("已过期");
                        holder.status.setTextColor(mainUI.getResources().getColor(R.color.grey));
                        break;
                }
            } else {
                // This tip view has no ViewHolder tag, so if it is passed back later as
                // convertView, a new row is inflated in its place.
                TextView nulTips = new TextView(mainUI);
                convertView = nulTips;
                nulTips.setText(mainUI.getString(R.string.mycoupon_null_tip));
            }
            return convertView;
        }
    }
}
