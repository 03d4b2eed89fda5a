/*
 * Supplies the item views of a FancyCoverFlow carousel from a list of UsInfoBean users, showing
 * each user's head picture. The base adapter asks getCoverFlowItem for each position; the view is
 * reused through its tag holder, sized from dimension resources, then filled either with a
 * placeholder drawable or with an image loaded by the shared ImageLoader.
 */
package com.soltezo.ucheuxing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;
import at.technikum.mti.fancycoverflow.FancyCoverFlowAdapter;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.bean.UsInfoBean;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

import java.util.List;

public class FancyCoverFlowSampleAdapter extends FancyCoverFlowAdapter{

    private Context context;
    private List<UsInfoBean>users;
    private ImageLoader imageLoader;

    @Override
    public Object getItem(int i) {
        // Delegates to getItemAt, which returns null for every position, so item lookups yield no
        // data.
        return getItemAt(i);
    }

    public FancyCoverFlowSampleAdapter(Context context, List<UsInfoBean> users, ImageLoader imageLoader) {
        this.context=context;
        this.users=users;
        this.imageLoader=imageLoader;
    }

    @Override
    public int getCount() {
        return (users==null||users.size()==0)?0:users.size();
    }

    public Integer getItemAt(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getCoverFlowItem(int i, View view, ViewGroup viewGroup) {
        ViewHoder holder;
        if(view==null){
            holder=new ViewHoder();
            view=View.inflate(context, R.layout.item_fancy_cover_flow,null);
            holder.imageView= (CubeImageView) view.findViewById(R.id.item_iamge);
            view.setTag(holder);
        }else{
            holder= (ViewHoder) view.getTag();
        }
        // Layout params are set on every bind, on new and reused views alike, so each item gets
        // the same size taken from the x320 and y104 dimensions.
        view.setLayoutParams(new FancyCoverFlow.LayoutParams((int) context.getResources().getDimension(R.dimen.x320),(int) context.getResources().getDimension(R.dimen.y104)));
        // An empty or null head picture URL falls back to the driver drawable instead of loading.
        if(TextUtils.isEmpty(users.get(i).getHeadpic())){
            holder.imageView.setImageResource(R.drawable.driver);
        }else {
            holder.imageView.loadImage(imageLoader,users.get(i).getHeadpic());
        }
        return view;
    }


    class  ViewHoder{
        public CubeImageView imageView;
    }
}
