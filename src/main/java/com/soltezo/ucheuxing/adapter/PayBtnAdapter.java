/*
 * Turns a list of PayBtnBean into rows of HFButtons. Each bean gives its button's text, a text
 * color resource, a background resource and a left icon resource. A click on a button is passed to
 * the listener set with setOnHFButtonItemClickListener, together with the row position and its
 * bean. Rows are reused through a holder kept in the view tag.
 */
package com.soltezo.ucheuxing.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.bean.PayBtnBean;
import com.soltezo.ucheuxinglibs.view.HFButton;

import java.util.List;

public class PayBtnAdapter extends BaseAdapter {

    private Context context;


    List<PayBtnBean> items;

    public PayBtnAdapter(Context context, List<PayBtnBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return (items != null && items.size() != 0) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHoder hoder = null;

        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = View.inflate(context, R.layout.fragment_pay_btn_item, null);

            hoder.button = (HFButton) convertView.findViewById(R.id.pay_item_btn);

            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        PayBtnBean payBtnBean = items.get(position);

        hoder.button.setText(payBtnBean.getText());
        hoder.button.setTextColor(context.getResources().getColor(payBtnBean.getTextColor()));
        hoder.button.setBackgroundResource(payBtnBean.getColor());
        Drawable drawable = context.getResources().getDrawable(payBtnBean.getImage());
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to its
        // minimum size; left unset, the icon would have no area.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        hoder.button.setCompoundDrawables(drawable, null, null, null);

        // A new listener is attached on each call, so a recycled button reports the position it
        // now shows rather than the one it was first built for.
        hoder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClick(v, position, items.get(position));
            }
        });

        return convertView;
    }

    class ViewHoder {
        public HFButton button;
    }

    //-------------------------------------------------------------------------
    // item click listener
    //-------------------------------------------------------------------------
    public interface onHFButtonItemClickListener {
        void onItemClick(View view, int position, PayBtnBean btnBean);
    }

    private onHFButtonItemClickListener itemClickListener;

    public void setOnHFButtonItemClickListener(onHFButtonItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * If no listener has been set, the call throws, and the exception is caught and printed, so
     * the click has no other effect.
     */
    final void notifyItemClick(View view, int pos, PayBtnBean btnBean) {
        try{
            itemClickListener.onItemClick(view, pos, btnBean);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
