/*
 * Looks up the message row's time and body TextViews by id and stores them on a
 * MessageAdapter.ViewHolder. findRequiredView stops with an error naming the field when an id is
 * absent, and reset drops both references again.
 */
package com.soltezo.ucheuxing.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soltezo.ucheuxing.R;

public class MessageAdapter$ViewHolder$$ViewInjector<T extends MessageAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.message_item_tiem, "field 'tiem'");
        target.tiem = (TextView) finder.castView(view, R.id.message_item_tiem, "field 'tiem'");
        view = finder.findRequiredView(source, R.id.message_item_msg, "field 'msg'");
        target.msg = (TextView) finder.castView(view, R.id.message_item_msg, "field 'msg'");
    }

    @Override
    public void reset(T target) {
        target.tiem = null;
        target.msg = null;
    }
}
