/*
 * Shows parking orders in a list, each row with the lot name, amount, date, entry and leave times
 * and an icon for the order type. The mode given at construction decides the row's last column:
 * TYPE_RECORD shows how the order was paid, TYPE_TO_PAY shows a pay button. Tapping that button
 * chains two server calls through one NetUtils: the first fetches the order by id, the second uses
 * ids from its answer to fetch payment info, which MainUI then gets to open the payment fragment.
 * setOrders and addOrders change the data and trigger a redraw.
 */
package com.soltezo.ucheuxing.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.bean.ClientOrderBean;
import com.soltezo.ucheuxing.bean.GetOrderBean;
import com.soltezo.ucheuxing.bean.PayInfoBean;
import com.soltezo.ucheuxing.fragment.PayFrament;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import in.srain.cube.request.FailData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeftMenuOrderAdapter extends BaseAdapter {

    private List<ClientOrderBean.Order>orders;
    /**
     * Mode values read in getView; only these two are handled when choosing between the pay button
     * and the pay type label.
     */
    public static final  int TYPE_RECORD=1;
    public static final  int TYPE_TO_PAY=2;
    private int mode;
    private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat timeFormat=new SimpleDateFormat("HH:mm");
    /**
     * Serves as the Context for inflating rows and reading cached values, and opens the payment
     * fragment.
     */
    MainUI mainUI;
    private String label;
    /**
     * Holds the pay lookup started most recently; each tap overwrites it.
     */
    NetUtils request;

    public LeftMenuOrderAdapter(List<ClientOrderBean.Order> orders, MainUI mainUI, int mode) {
        this.mainUI=mainUI;
        this.orders = orders;
        this.mode=mode;
    }

    public void  setOrders(List<ClientOrderBean.Order>orders){
        this.orders=orders;
        this.notifyDataSetChanged();
    }

    /**
     * Appends each new order to the held list, which must therefore be non-null and modifiable,
     * then redraws once.
     */
    public void  addOrders(List<ClientOrderBean.Order>orders){
        for (int i = 0; i < orders.size(); i++) {
            this.orders.add(orders.get(i));
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders==null||orders.size()==0?0:orders.size();
    }

    /**
     * Returns null when no list is held; otherwise List.get throws for an out-of-range position.
     */
    public ClientOrderBean.Order getOrder(int position){
        return orders!=null?orders.get(position):null;
    }

    @Override
    public Object getItem(int i) {
        return getOrder(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if(view!=null){
            holder= (ViewHolder) view.getTag();
        }else{
            holder=new ViewHolder();
            view=View.inflate(mainUI, R.layout.leftmenu_stoprecords_detail_item,null);
            holder.parkView= (TextView) view.findViewById(R.id.leftmenu_stoprecords_detail_park);
            holder.moneyView= (TextView) view.findViewById(R.id.leftmenu_stoprecords_detail_money);
            holder.dateView= (TextView) view.findViewById(R.id.leftmenu_stoprecords_detail_date);
            holder.timeFromView= (TextView) view.findViewById(R.id.leftmenu_stoprecords_detail_time_from);
            holder.timeToView= (TextView) view.findViewById(R.id.leftmenu_stoprecords_detail_time_to);
            holder.payButton= (Button) view.findViewById(R.id.leftmenu_stoprecords_detail_topay);
            holder.payTypeView= (TextView) view.findViewById(R.id.leftmenu_stoprecords_detail_pay_type);
            holder.typeIcon= (ImageView) view.findViewById(R.id.leftmenu_stoprecords_detail_otype);
            view.setTag(holder);
        }
         // Final so that the pay button's click listener can capture this row's order.
         final ClientOrderBean.Order order=getOrder(i);


        holder.parkView.setText(order.getPlname());


        // An empty or null amount is shown as ￥0.00; any other value is shown as sent, after the ￥
        // sign.
        if(TextUtils.isEmpty(order.getAmount())){
            holder.moneyView.setText("￥0.00");
        }else {
            holder.moneyView.setText("￥"+order.getAmount());
        }


        if(!TextUtils.isEmpty(order.getEntertime())){
            // Times arrive as seconds; appending "000" turns them into milliseconds for Date, e.g.
            // "90" becomes 90000 ms. When the entry time is present, both the time and the date
            // come from it.
            String enTime=order.getEntertime()+"000";
            holder.timeFromView.setText(timeFormat.format(new Date(Long.parseLong(enTime))));
            holder.dateView.setText(dateFormat.format(new Date(Long.parseLong(enTime))));
        }else{
            // With no entry time the date comes from bdate instead, which then has to hold a
            // number, or parseLong throws NumberFormatException.
            holder.timeFromView.setText("--:--");
            String bdate=order.getBdate()+"000";
            holder.dateView.setText(dateFormat.format(new Date(Long.parseLong(bdate))));
        }

        // The leave time takes the same seconds-to-milliseconds step; when empty it shows --:--.
        if(!TextUtils.isEmpty(order.getLeavetime())){
            String leaveTime=order.getLeavetime()+"000";
            holder.timeToView.setText(timeFormat.format(new Date(Long.parseLong(leaveTime))));
        }else{
            holder.timeToView.setText("--:--");
        }

        // Order types 1, 2 and 3 pick the stop, pay and book icons; any other type hides the icon
        // but keeps its space.
        switch (order.getOtype()){
            case 1:
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setBackgroundResource(R.drawable.order_type_stop);
                break;
            case 2:
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setBackgroundResource(R.drawable.order_type_pay);
                break;
            case 3:
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setBackgroundResource(R.drawable.order_type_book);
                break;
            default:
                holder.typeIcon.setVisibility(View.INVISIBLE);
               break;
        }


            //已支付的隐藏支付按钮并显示支付方式
            switch (mode) {
                case TYPE_RECORD:
                    holder.payButton.setVisibility(View.GONE);
                    //1 现金 2 支付宝 3 微信 4 百度
                    holder.payTypeView.setText(getPayTypeName(order.getPaytype()));
                    holder.payTypeView.setVisibility(View.VISIBLE);
                    break;
                case TYPE_TO_PAY:
                    holder.payButton.setVisibility(View.VISIBLE);
                    holder.payTypeView.setVisibility(View.GONE);
                    holder.payButton.setText("支付");
                    break;
            }

            //去支付的支付的时候点击事件
            holder.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is set anew on every bind, so a reused row's button acts on the
                    // order it now shows; this first call sends the cached uid and usertoken with
                    // the row's order id to Order.getorder.
                    Map<String,String>param=new HashMap<>();
                    param.put("uid", CacheUtils.getString(mainUI,"uid",""));
                    param.put("usertoken", CacheUtils.getString(mainUI, "usertoken", ""));
                    param.put("oid",order.getOid());
                    // Each tap keeps its own request, so a second tap does not take over this one.
                    final NetUtils request=new NetUtils(mainUI,"Order.getorder",param,GetOrderBean.class);
                    LeftMenuOrderAdapter.this.request=request;
                    request.setOnMyRequest(new NetUtils.OnMyRequest<GetOrderBean>() {
                        @Override
                        public void onSuccess(GetOrderBean getOrderBean) {
                            // The second call takes oid, puid and plid from the fetched order, not
                            // from the list row.
                            Map<String,String>param=new HashMap<String, String>();
                            param.put("uid", CacheUtils.getString(mainUI, "uid", ""));
                            param.put("usertoken", CacheUtils.getString(mainUI, "usertoken", ""));
                            param.put("oid",getOrderBean.getOrder().getOid());
                            param.put("puid",getOrderBean.getOrder().getPuid());
                            param.put("plid",getOrderBean.getOrder().getPlid());

                            // reset is called before the same request object is given a new
                            // callback, method and params.
                            request.reset();
                            request.setOnMyRequest(new NetUtils.OnMyRequest<PayInfoBean>() {
                                @Override
                                public void onSuccess(PayInfoBean payInfoBean) {
                                    if (payInfoBean!=null){
                                        // The oid is copied from the list row onto the payment
                                        // info before MainUI opens PayFrament with it.
                                        payInfoBean.setOid(order.getOid());
                                        mainUI.openFragment(PayFrament.class,payInfoBean);
                                    }
                                }

                                @Override
                                public void onError(String errorType, int err, String msg) {

                                }

                                @Override
                                public void onFailure(FailData failData) {

                                }
                            });
                            // Sends Order.payinfo on the same object; the callback set just above
                            // handles its answer.
                            request.request("Order.payinfo",param,PayInfoBean.class);
                        }

                        @Override
                        public void onError(String errorType, int err, String msg) {

                        }

                        @Override
                        public void onFailure(FailData failData) {

                        }
                    });
                    // The first request runs only on request(); the second is sent through request
                    // with the new method and params.
                    request.request();


                }
            });




        return view;
    }
    /**
     * 支付方式
     */
    private String getPayTypeName(int type) {
        // Any code other than 1 to 4 keeps the empty string, so the pay type label shows blank.
        String result="";
        switch (type) {
            case 1:
                result="现金";
                break;
            case 2:
                result="支付宝";
                break;
            case 3:
                result="微信";
                break;
            case 4:
                result="百度";
               break;
        }
        return result;
    }


    class  ViewHolder{
        TextView parkView;
        TextView moneyView;
        TextView dateView;
        TextView timeFromView;
        TextView timeToView;
        Button payButton;
        TextView payTypeView;
        ImageView typeIcon;
    }

}
