/*
 * Builds the rows of a share dialog from ShareBean entries, each row showing an icon, a name and a
 * background tinted with the entry's color. Rows are reused through a holder stored in the view
 * tag, and each bind fetches the row's background drawable again to recolor it.
 */
package com.soltezo.ucheuxing.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.bean.ShareBean;

import java.util.List;

public class DialogSharenAdapter extends BaseAdapter{

    private Context context;
    private List<ShareBean>shares;

    public DialogSharenAdapter(Context context, List<ShareBean> shares) {
        this.context = context;
        this.shares = shares;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both mean no rows.
        return (shares==null||shares.size()==0)?0:shares.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null and an id of 0 for every position; item data is read only inside getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHoder holder;
        if(view==null){
            holder=new ViewHoder();
            view=View.inflate(context, R.layout.dialog_share_item,null);
            holder.iconView= (ImageView) view.findViewById(R.id.dialog_sharen_item_iamge);
            holder.textView= (TextView) view.findViewById(R.id.dialog_sharen_item_text);
            holder.layoutView=view.findViewById(R.id.dialog_sharen_item_layout);
            view.setTag(holder);
        }else{
            holder= (ViewHoder) view.getTag();
        }
        ShareBean share=shares.get(i);
        // getImage must be a drawable resource id and getColor a color resource id, since both go
        // straight to resource lookups.
        holder.iconView.setImageResource(share.getImage());
        holder.textView.setText(share.getName());
        // The layout background must be a GradientDrawable, or this cast throws
        // ClassCastException.
        // mutate gives each item its own color; otherwise all share one state and the last color.
        GradientDrawable gradientDrawable= (GradientDrawable) holder.layoutView.getBackground().mutate();
        gradientDrawable.setColor(context.getResources().getColor(share.getColor()));
        return view;
    }


    class  ViewHoder{
        public ImageView iconView;
        public  TextView textView;
        public View layoutView;
    }


}
