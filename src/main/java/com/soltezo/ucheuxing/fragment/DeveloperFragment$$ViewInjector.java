/*
 * Binds the developer screen's views into a DeveloperFragment and routes their clicks to it.
 * inject looks up each view by id in the source through the Finder, casts it to the field's widget
 * type, stores it on the target, and for clickable views attaches a debouncing listener. Every
 * listener calls the same target.onClick, which tells the views apart by id. Some ids get only a
 * field (the two input boxes and two read-only labels), four get only a listener, and the rest get
 * both. reset clears every field inject assigned, so the target stops holding the views.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxing.R;

/**
 * The type parameter lets the same injector serve DeveloperFragment or any subclass, since it only
 * touches fields and onClick declared there.
 */
public class DeveloperFragment$$ViewInjector<T extends DeveloperFragment> implements ButterKnife.Injector<T> {
    public DeveloperFragment$$ViewInjector() {
    }

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an exception when the id is absent from the source's view
        // tree. The description string names the field and method that needed it, so the message
        // points at the binding that broke.
        View view = finder.findRequiredView(source, R.id.environment, "field \'environment\' and method \'onClick\'");
        // castView checks that the found view really is a TextView before assigning. The same
        // local view is then reused for the listener, so the view is looked up only once.
        target.environment = (TextView) finder.castView(view, R.id.environment, "field \'environment\'");
        // Butter Knife's debouncing listener drops a click that arrives while a previous click
        // from any debouncing listener is still pending. This stops a quick double tap from
        // running onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The layout id button3 feeds the field btnLog. Its label is later switched between log on
        // and log off.
        view = finder.findRequiredView(source, R.id.button3, "field \'btnLog\' and method \'onClick\'");
        target.btnLog = (Button) finder.castView(view, R.id.button3, "field \'btnLog\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The first text input is bound without a listener; onClick reads its text when button4 is
        // pressed.
        target.editText = (EditText) finder.castView(finder.findRequiredView(source, R.id.edit, "field \'editText\'"), R.id.edit, "field \'editText\'");
        view = finder.findRequiredView(source, R.id.show, "field \'show\' and method \'onClick\'");
        target.show = (TextView) finder.castView(view, R.id.show, "field \'show\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The second text input is likewise only bound; its text becomes the custom API address on
        // button5.
        target.editText2 = (EditText) finder.castView(finder.findRequiredView(source, R.id.edit2, "field \'editText2\'"), R.id.edit2, "field \'editText2\'");
        view = finder.findRequiredView(source, R.id.usertoken, "field \'userToken\' and method \'onClick\'");
        target.userToken = (TextView) finder.castView(view, R.id.usertoken, "field \'userToken\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.userid, "field \'userID\' and method \'onClick\'");
        target.userID = (TextView) finder.castView(view, R.id.userid, "field \'userID\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cid, "field \'cID\' and method \'onClick\'");
        target.cID = (TextView) finder.castView(view, R.id.cid, "field \'cID\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two labels are bound without any click listener, so they only show values set
        // elsewhere in the fragment.
        target.mobile = (TextView) finder.castView(finder.findRequiredView(source, R.id.mobile, "field \'mobile\'"), R.id.mobile, "field \'mobile\'");
        target.xgToken = (TextView) finder.castView(finder.findRequiredView(source, R.id.xg_token, "field \'xgToken\'"), R.id.xg_token, "field \'xgToken\'");
        // Test buttons one through six are each bound to a field and also wired to onClick, so
        // their labels can be set after injection.
        view = finder.findRequiredView(source, R.id.button_test1, "field \'testBtn1\' and method \'onClick\'");
        target.testBtn1 = (Button) finder.castView(view, R.id.button_test1, "field \'testBtn1\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.button_test2, "field \'testBtn2\' and method \'onClick\'");
        target.testBtn2 = (Button) finder.castView(view, R.id.button_test2, "field \'testBtn2\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.button_test3, "field \'testBtn3\' and method \'onClick\'");
        target.testBtn3 = (Button) finder.castView(view, R.id.button_test3, "field \'testBtn3\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.button_test4, "field \'testBtn4\' and method \'onClick\'");
        target.testBtn4 = (Button) finder.castView(view, R.id.button_test4, "field \'testBtn4\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.button_test5, "field \'testBtn5\' and method \'onClick\'");
        target.testBtn5 = (Button) finder.castView(view, R.id.button_test5, "field \'testBtn5\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.button_test6, "field \'testBtn6\' and method \'onClick\'");
        target.testBtn6 = (Button) finder.castView(view, R.id.button_test6, "field \'testBtn6\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.button1, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            // This listener belongs to button1, which has no field. The view is looked up only to
            // receive clicks, so reset has nothing to clear for it. The same holds for button2,
            // button4 and button5 below.
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.button2, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.button4, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.button5, "method \'onClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears every field inject assigned, in the same set of sixteen. The click listeners stay
     * attached to the views and still point at the target.
     */
    @Override
    public void reset(T target) {
        target.environment = null;
        target.btnLog = null;
        target.editText = null;
        target.show = null;
        target.editText2 = null;
        target.userToken = null;
        target.userID = null;
        target.cID = null;
        target.mobile = null;
        target.xgToken = null;
        target.testBtn1 = null;
        target.testBtn2 = null;
        target.testBtn3 = null;
        target.testBtn4 = null;
        target.testBtn5 = null;
        target.testBtn6 = null;
    }
}
