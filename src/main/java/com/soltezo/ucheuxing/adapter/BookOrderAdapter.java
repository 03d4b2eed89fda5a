/*
 * Backs a list of a user's parking bookings. Each row shows plate, lot name, booking time and a
 * day label worked out against the adapter's current date, and it offers entrance, cancel and
 * go-there buttons. getView gives each row's holder the adapter's current date and the order, and
 * bind sets the buttons first from the order status and then again from the day difference. A
 * button tap writes a number for that button onto the order and posts the order object itself on
 * the default EventBus; the reaction to the tap is left to whichever subscriber receives it.
 */
package com.soltezo.ucheuxing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.bean.ClientOrderBean;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.TimeUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BookOrderAdapter extends BaseAdapter {
    /**
     * Used directly, so getCount, removeOrder and addOrders all need it non-null, and addOrders
     * also needs it to allow add.
     */
    private List<ClientOrderBean.Order> orders;
    private Context context;
    private String currentDate;

    public BookOrderAdapter(Context context, List<ClientOrderBean.Order> orders, String currentDate) {
        this.orders = orders;
        this.context = context;
        this.currentDate = currentDate;
    }

    /**
     * Does not redraw; rows bound after this call use the new date.
     */
    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setOrders(List<ClientOrderBean.Order> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to the given order; if none matches, the list is unchanged
     * but still redraws.
     */
    public void removeOrder(ClientOrderBean.Order order) {
        orders.remove(order);
        notifyDataSetChanged();
    }

    public void addOrders(List<ClientOrderBean.Order> orders) {
        for (int i = 0; i < orders.size(); i++) {
            this.orders.add(orders.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    public ClientOrderBean.Order getOrder(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Unlike the list adapter for lots, each row's id is its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.book_order_item, null);
            holder = new ViewHolder(convertView, context, currentDate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled holders get the adapter's date, which setCurrentDate may have changed.
        holder.currentDate = currentDate;
        holder.bind(getOrder(position));
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.plate_no)
        TextView mPlateNo;

        @InjectView(R.id.park_name)
        TextView mParkName;

        @InjectView(R.id.book_time)
        TextView mBookTime;

        @InjectView(R.id.park_lot_no)
        TextView mParkLotNo;

        @InjectView(R.id.which_day)
        TextView mWhichDay;

        @InjectView(R.id.which_date)
        TextView mWhichDate;

        @InjectView(R.id.which_day_bg)
        ImageView mWhichDayBg;

        @InjectView(R.id.enterance_btn)
        Button mEnteranceBtn;

        @InjectView(R.id.departure_btn)
        Button mDepartureBtn;

        @InjectView(R.id.cancle_btn)
        Button mCancleBtn;

        @InjectView(R.id.gothere_btn)
        Button mGoThere;

        ClientOrderBean.Order order;
        Context context;
        String currentDate;

        /**
         * Sets the starting visibility. The departure button stays hidden for the life of the row,
         * because bind never changes it.
         */
        ViewHolder(View view, Context context, String currentDate) {
            ButterKnife.inject(this, view);
            this.context = context;
            this.currentDate = currentDate;
            mEnteranceBtn.setVisibility(View.VISIBLE);
            mDepartureBtn.setVisibility(View.GONE);
            mCancleBtn.setVisibility(View.VISIBLE);
        }

        /**
         * Status 70 and 80 are final, so only their labels are shown. The default case shows the
         * buttons and the cancel label again, since a recycled row may come from such an order.
         */
        public void bind(ClientOrderBean.Order order) {
            this.order = order;
            switch (order.getStatus()) {
                case 70:
                    mEnteranceBtn.setEnabled(false);
                    mEnteranceBtn.setVisibility(View.GONE);
                    mCancleBtn.setEnabled(false);
                    mCancleBtn.setText("已入场");
                    mGoThere.setVisibility(View.GONE);
                    break;
                case 80:
                    mEnteranceBtn.setEnabled(false);
                    mEnteranceBtn.setVisibility(View.GONE);
                    mCancleBtn.setEnabled(false);
                    mCancleBtn.setText("已离场");
                    mGoThere.setVisibility(View.GONE);
                    break;
                default:
                    mEnteranceBtn.setVisibility(View.VISIBLE);
                    mCancleBtn.setText("取消预约");
                    // 设置入场 和取消按钮状态
                    mEnteranceBtn.setEnabled(true);
                    mCancleBtn.setEnabled(true);
                    mGoThere.setVisibility(View.VISIBLE);
                    break;
            }

            mPlateNo.setText(order.getPlateno());
            mParkName.setText(order.getPlname());
            mBookTime.setText(order.getBookTime());
            // 获取预约时间 和当前时间比较 确定 是否能 过期，取消 离场
            switch (TimeUtil.getDaysBetween(order.getBdate(), currentDate)) {
                case 0:
                    mWhichDay.setText("今天");
                    mWhichDayBg.setImageLevel(0);
                    break;
                case 1:
                    mWhichDay.setText("明天");
                    mWhichDayBg.setImageLevel(1);
                    break;
                case 2:
                    mWhichDay.setText("后天");
                    mWhichDayBg.setImageLevel(2);
                    break;
                default:
                    mWhichDay.setText(MyUtil.getDayLabel(order.getBdate()));
                    mWhichDayBg.setImageLevel(3);
                    // 设置入场 和取消按钮状态
                    mEnteranceBtn.setEnabled(false);
                    mEnteranceBtn.setVisibility(View.GONE);
                    mCancleBtn.setEnabled(false);
                    mGoThere.setVisibility(View.GONE);
                    mCancleBtn.setText("已过期");
                    break;
            }
            mWhichDate.setText(MyUtil.formatDate(order.getBdate()));
        }

        @OnClick({R.id.enterance_btn, R.id.cancle_btn, R.id.gothere_btn})
        public void onClickEvent(View view) {
            // The type is written onto the same order instance held in the adapter's list before
            // it is posted. Subscribers tell the three buttons apart by this type, and the value
            // from the last tap stays on the order.
            switch (view.getId()) {
                case R.id.enterance_btn:
                    order.setType(2);
                    EventBus.getDefault().post(order);
                    break;
                case R.id.cancle_btn:
                    order.setType(1);
                    EventBus.getDefault().post(order);
                    break;
                case R.id.gothere_btn:
                    order.setType(3);
                    EventBus.getDefault().post(order);
                    break;
            }
        }
    }
}
