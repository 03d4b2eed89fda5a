/*
 * Fills the rows of a coupon picker, each with a coupon's amount, its validity date and a check
 * mark shown only for coupons whose show flag is set. setCoupons replaces the list and redraws,
 * and getCoupons hands back the same list the rows are drawn from.
 */
package com.soltezo.ucheuxing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.bean.CouponBean;
import com.soltezo.ucheuxinglibs.util.MyUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class DialogConponAdapter extends BaseAdapter{
    private Context context;
    private List<CouponBean.CouponDetail>coupons;
    private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy年MM月dd日");
    public DialogConponAdapter(Context context, List<CouponBean.CouponDetail> coupons) {
        this.context=context;
        this.coupons=coupons;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return coupons==null?0:coupons.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the coupon bean itself, so an item lookup on the list view yields the bean at
        // that position; getItemId is 0 for every row.
        return coupons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Returns the held list itself, not a copy, so changes to its items show once the rows are
     * redrawn.
     */
    public List<CouponBean.CouponDetail> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponBean.CouponDetail> coupons) {
        this.coupons = coupons;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHoder holder;
        if(view==null){
            holder=new ViewHoder();
            view=View.inflate(context, R.layout.dialog_coupon_item,null);
            holder.moneyView= (TextView) view.findViewById(R.id.pop_coipon_item_tv_money);
            holder.timeView= (TextView) view.findViewById(R.id.pop_coipon_item_tv_time);
            holder.checkView= (ImageView) view.findViewById(R.id.pop_coipon_item_tv_red_check);
            view.setTag(holder);
        }else{
            holder= (ViewHoder) view.getTag();
        }
        CouponBean.CouponDetail coupon=coupons.get(i);
        holder.moneyView.setText(coupon.getAmount());
        holder.timeView.setText(MyUtil.formatDate(coupon.getValidity()));
        // The mark is set in both branches since a reused row may still show the mark of the
        // coupon it held before; INVISIBLE keeps its space so rows stay aligned.
        if(coupon.isShow()){
            holder.checkView.setVisibility(View.VISIBLE);
        }else{
            holder.checkView.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    class  ViewHoder{
        public TextView moneyView;
        public TextView timeView;
        public ImageView checkView;
    }
}
