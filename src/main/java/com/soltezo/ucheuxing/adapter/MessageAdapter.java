/*
 * Shows message-history entries in a ListView, one row per entry, each with a formatted time and a
 * body. setData replaces the list and addData extends it, and both then refresh the views. getView
 * reuses a row's ViewHolder through the view tag, and the holder fills its TextViews from the
 * entry.
 */
package com.soltezo.ucheuxing.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxinglibs.bean.MessageBean;
import com.soltezo.ucheuxinglibs.util.MyUtil;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private MainUI activity;
    private List<MessageBean.PhistoryEntity> messages;

    public MessageAdapter(MainUI activity, List<MessageBean.PhistoryEntity> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    public void setData(List<MessageBean.PhistoryEntity> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list held since the constructor or setData, so that list must be non-null
     * and able to grow.
     */
    public void addData(List<MessageBean.PhistoryEntity> messages) {
       int size = messages.size();
        for (int i =0; i < size; i++){
            this.messages.add(messages.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (messages != null && messages.size() != 0) ? messages.size() : 0;
    }

    public MessageBean.PhistoryEntity getMessage(int pos) {
        return (messages != null && messages.size() != 0) ? messages.get(pos) : null;
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.message_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bind(getMessage(position));
        return convertView;
    }


    class ViewHolder {

        @InjectView(R.id.message_item_tiem)
        TextView tiem;

        @InjectView(R.id.message_item_msg)
        TextView msg;

        public ViewHolder(View view) {

            // Fills tiem and msg through the matching injector, which requires both ids to be in
            // the row layout.
            ButterKnife.inject(this, view);
        }

        public void bind(MessageBean.PhistoryEntity entity) {

            tiem.setText(MyUtil.formatTime(entity.getAddtime()));

            String content = entity.getContent();

            // The limit -1 keeps a trailing empty body: "abc#" shows "".
            if (content.contains("#")) {
                // When the content has a '#', only the piece after the first '#' and before any
                // second one is shown: "Order#Car ready#x" shows "Car ready".
                String[] strs = content.split("#", -1);
                msg.setText(strs[1]);

            } else {
                msg.setText(entity.getContent());

            }


        }

    }

}
