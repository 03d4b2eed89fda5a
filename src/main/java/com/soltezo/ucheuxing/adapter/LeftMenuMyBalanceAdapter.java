/*
 * Lists wallet transactions, one row per ConsumeDetail with the parking lot name, the date and a
 * signed, colored amount. setConsumes replaces the held list and addConsumes appends to it, each
 * then calling notifyDataSetChanged so the list redraws. Rows are reused through a holder stored
 * in each view's tag.
 */
package com.soltezo.ucheuxing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.bean.WalletBean;
import com.soltezo.ucheuxinglibs.util.MyUtil;

import java.util.List;

public class LeftMenuMyBalanceAdapter extends BaseAdapter{

    private List<WalletBean.ConsumeDetail>consumes;
    private Context context;


    public void  setConsumes(List<WalletBean.ConsumeDetail>consumes){
        this.consumes=consumes;
        this.notifyDataSetChanged();
    }

    /**
     * Copies each new entry, in order, into the list already held, so that list must be non-null
     * and modifiable; a null argument throws on size().
     */
    public void  addConsumes(List<WalletBean.ConsumeDetail>consumes){
        for (int i = 0; i <consumes.size() ; i++) {
            this.consumes.add(consumes.get(i));
        }
        this.notifyDataSetChanged();
    }

    public LeftMenuMyBalanceAdapter(List<WalletBean.ConsumeDetail> consumes, Context context) {
        this.consumes = consumes;
        this.context=context;
    }

    @Override
    public int getCount() {
        return (consumes==null||consumes.size()==0)?0:consumes.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the bean at the position; List.get throws for positions outside 0 to
        // getCount()-1.
        return consumes.get(i);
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
            view=View.inflate(context, R.layout.leftmenu_balance_detail_money_item,null);
            holder.parkView= (TextView) view.findViewById(R.id.leftmenu_balance_detail_park);
            holder.dateView= (TextView) view.findViewById(R.id.leftmenu_balance_detail_date);
            holder.moneyView= (TextView) view.findViewById(R.id.leftmenu_balance_detail_money);
            view.setTag(holder);
        }
        WalletBean.ConsumeDetail consume=consumes.get(i);

        // MyUtil.formatDate turns the raw time value into the shown text.
        holder.dateView.setText(MyUtil.formatDate(consume.getTime()));
        holder.parkView.setText(consume.getPlname());
        // Type 1 is shown as a red amount with a minus sign and type 2 as a green one with a plus
        // sign; other types set neither text nor color.
        switch (consume.getType()){
            case 1:
                holder.moneyView.setTextColor(context.getResources().getColor(R.color.red));
                holder.moneyView.setText("-"+consume.getAmount());
                break;
            case 2:
                holder.moneyView.setTextColor(context.getResources().getColor(R.color.color_4fbb0f));
                holder.moneyView.setText("+"+consume.getAmount());
                break;
        }

        return view;
    }


    class  ViewHolder{
        TextView dateView;
        TextView parkView;
        TextView moneyView;
    }
}
