/*
 * Shows a list of jobs, one row per JobsBean with its name and icon, reusing row views through a
 * holder stored in each view's tag.
 */
package com.soltezo.ucheuxing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.bean.JobsBean;

import java.util.List;

public class JobAdapter extends BaseAdapter{

    private List<JobsBean>jobs;
    private Context context;

    public JobAdapter(List<JobsBean> jobs, Context context) {
        this.jobs = jobs;
        this.context=context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is built.
        return  (jobs==null||jobs.size()==0)?0:jobs.size();
    }

    /**
     * Returns null only when the list itself is null; an out-of-range position still throws from
     * List.get.
     */
    public JobsBean getJobAt(int possition){
         return  jobs!=null?jobs.get(possition):null;
    }

    @Override
    public Object getItem(int i) {
        return getJobAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A reused row brings its holder in the tag; a new row is inflated and its two child views
        // are found once.
        if (view!=null){
            holder= (ViewHolder) view.getTag();
        }else{
            view=View.inflate(context, R.layout.leftmenu_personal_profile_jobs_item,null);
            holder=new ViewHolder();
            holder.nameView= (TextView) view.findViewById(R.id.leftmenu_personal_profile_jobs_item_name);
            holder.iconView= (ImageView) view.findViewById(R.id.leftmenu_personal_profile_jobs_item_icon);
            view.setTag(holder);
        }
        holder.nameView.setText(jobs.get(i).getJob());
        // getIcon supplies a Drawable object directly rather than a resource id.
        holder.iconView.setImageDrawable(jobs.get(i).getIcon());
        return  view;
    }

    class  ViewHolder{
        TextView nameView;
        ImageView iconView;
    }
}
