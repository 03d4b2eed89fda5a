/*
 * Binds the views of the comment screen to a CommentFragment. inject finds each required view by
 * id in the source, casts it to the field's type and stores it on the target. It also sends clicks
 * on the submit button to onSubmitClick. reset sets the same seven fields back to null, so the
 * fragment holds no views after it is unbound. inject has to run before the fragment touches any
 * of these fields.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.view.StarsView;

/**
 * 发表评论
 */
public class CommentFragment$$ViewInjector<T extends CommentFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used in the error raised when the layout has no view with this
        // id.
        view = finder.findRequiredView(source, R.id.comment_btn, "field 'button' and method 'onClick'");
        target.button = (Button) finder.castView(view, R.id.comment_btn, "field 'button'");
        // The debouncing listener drops a click that comes right after another one, so a quick
        // double tap sends one comment, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSubmitClick(clicked);
            }
        });
        target.starsView = (StarsView) finder.castView(finder.findRequiredView(source, R.id.comment_stars_view, "field 'starsView'"), R.id.comment_stars_view, "field 'starsView'");
        target.parkName = (TextView) finder.castView(finder.findRequiredView(source, R.id.comment_park_name, "field 'parkName'"), R.id.comment_park_name, "field 'parkName'");
        target.inTime = (TextView) finder.castView(finder.findRequiredView(source, R.id.comment_in_time, "field 'inTime'"), R.id.comment_in_time, "field 'inTime'");
        target.money = (TextView) finder.castView(finder.findRequiredView(source, R.id.comment_money, "field 'money'"), R.id.comment_money, "field 'money'");
        target.editText = (EditText) finder.castView(finder.findRequiredView(source, R.id.comment_editText, "field 'editText'"), R.id.comment_editText, "field 'editText'");
        target.outTime = (TextView) finder.castView(finder.findRequiredView(source, R.id.comment_out_time, "field 'outTime'"), R.id.comment_out_time, "field 'outTime'");
    }

    @Override
    public void reset(T target) {
        target.button = null;
        target.starsView = null;
        target.parkName = null;
        target.inTime = null;
        target.money = null;
        target.editText = null;
        target.outTime = null;
    }
}
