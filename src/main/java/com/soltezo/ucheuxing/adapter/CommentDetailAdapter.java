/*
 * Binds a list of comment records to list rows, each showing the commenter's nickname with the
 * comment text and, when present, the time the comment was added. setComments swaps the list and
 * addComments extends it, and both call notifyDataSetChanged so the list view asks getCount and
 * getView again. getView reuses row views through a holder kept in each view's tag.
 */
package com.soltezo.ucheuxing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.bean.CommentDetailBean;
import com.soltezo.ucheuxinglibs.util.MyUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class CommentDetailAdapter extends BaseAdapter{

    private List<CommentDetailBean.CommentDetail>comments;
    private Context context;
    private  SimpleDateFormat dateFormat=new SimpleDateFormat("MM-dd");

    public CommentDetailAdapter(Context context, List<CommentDetailBean.CommentDetail> comments) {
        this.comments = comments;
        this.context=context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives and getView
        // is then not called.
        return comments==null||comments.size()<=0?0:comments.size();
    }

    public  void setComments(List<CommentDetailBean.CommentDetail>comments){
        this.comments=comments;
        this.notifyDataSetChanged();
    }

    /**
     * Appends into the list already held, which must be non-null and modifiable; the list object
     * the caller first passed in is changed as well.
     */
    public  void addComments(List<CommentDetailBean.CommentDetail>comments){
        this.comments.addAll(comments);
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag; only a new row is inflated and has
        // its child views looked up, once.
        if(view!=null){
            holder= (ViewHolder) view.getTag();
        }else{
            holder=new ViewHolder();
            view=View.inflate(context, R.layout.findpark_content_park_detail_comment_item,null);
            holder.carOwnerView= (TextView) view.findViewById(R.id.commentdetail_carowner);
            holder.dateView= (TextView) view.findViewById(R.id.commentdetail_date);
            view.setTag(holder);
        }
        CommentDetailBean.CommentDetail comment=comments.get(i);
        // Both branches set visibility because rows are reused: without the VISIBLE call a row
        // that once had no time would stay hidden. INVISIBLE keeps the date's space in the layout.
        if(!TextUtils.isEmpty(comment.getAddtime())){
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(MyUtil.formatDate(comment.getAddtime())+"\t"+MyUtil.formatTime(comment.getAddtime()));
        }else{
            holder.dateView.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(comment.getNakename())){
            holder.carOwnerView.setText(comment.getNakename()+":"+comment.getContent());
        }else{
            // An empty nickname shows the fixed prefix 保密 before the content instead.
            holder.carOwnerView.setText("保密:"+comment.getContent());
        }
        return view;
    }

    class  ViewHolder{
        TextView dateView;
        TextView carOwnerView;
    }
}
