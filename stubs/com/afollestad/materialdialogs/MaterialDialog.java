// Stand-in for MaterialDialogs (com.afollestad.materialdialogs, the 0.7-era API), which no
// registry serves: a small working replacement on android.app.Dialog with a light dialog theme,
// built in code. It shows a title, content text, an optional custom view, an optional progress bar
// and up to three buttons.
// A button press calls the ButtonCallback (onPositive, onNegative, onNeutral) and then dismisses
// the dialog unless auto-dismiss was turned off.
// It has the Builder members the app calls: title, content, positiveText/negativeText/neutralText,
// positiveColorRes/negativeColorRes/neutralColorRes (colour resource ids), customView(View, boolean)
// (wrapped in a ScrollView when true), callback, autoDismiss, cancelable, progress, contentGravity,
// cancelListener and show(); and the dialog's setProgress and setMaxProgress.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    /** Button presses; override the ones to handle. */
    public abstract static class ButtonCallback {
        /** The neutral button. */
        public void onNeutral(MaterialDialog dialog) {
        }

        /** The positive button. */
        public void onPositive(MaterialDialog dialog) {
        }

        /** The negative button. */
        public void onNegative(MaterialDialog dialog) {
        }
    }

    private final Builder builder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressBar progressBar;
    private TextView progressLabel;

    MaterialDialog(Builder builder) {
        super(builder.context, android.R.style.Theme_Holo_Light_Dialog);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        if (builder.cancelListener != null) {
            setOnCancelListener(builder.cancelListener);
        }
        build();
    }

    private void build() {
        Context context = getContext();
        int pad = dp(24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(8));

        TextView titleView = new TextView(context);
        titleView.setTextSize(20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(0, 0, 0, dp(16));
        setText(titleView, builder.title);
        root.addView(titleView);

        TextView contentView = new TextView(context);
        contentView.setTextSize(16);
        contentView.setGravity(builder.contentGravity.toGravity());
        setText(contentView, builder.content);
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (builder.customView != null) {
            View custom = builder.customView;
            if (custom.getParent() instanceof ViewGroup) {
                ((ViewGroup) custom.getParent()).removeView(custom);
            }
            if (builder.wrapInScroll) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(custom);
                custom = scroll;
            }
            root.addView(custom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (builder.showProgress) {
            if (builder.indeterminate) {
                progressBar = new ProgressBar(context);
            } else {
                progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setMax(builder.maxProgress);
            }
            progressBar.setIndeterminate(builder.indeterminate);
            progressBar.setPadding(0, dp(16), 0, 0);
            root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (builder.showMinMax && !builder.indeterminate) {
                progressLabel = new TextView(context);
                progressLabel.setGravity(Gravity.END);
                root.addView(progressLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                updateProgressLabel();
            }
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        buttons.setPadding(0, dp(16), 0, 0);
        Button neutralButton = makeButton(builder.neutralText, builder.neutralColorRes);
        Button negativeButton = makeButton(builder.negativeText, builder.negativeColorRes);
        Button positiveButton = makeButton(builder.positiveText, builder.positiveColorRes);
        buttons.addView(neutralButton);
        View gap = new View(context);
        buttons.addView(gap, new LinearLayout.LayoutParams(0, 0, 1f));
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.callback != null) {
                    builder.callback.onNeutral(MaterialDialog.this);
                }
                afterPress();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.callback != null) {
                    builder.callback.onNegative(MaterialDialog.this);
                }
                afterPress();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.callback != null) {
                    builder.callback.onPositive(MaterialDialog.this);
                }
                afterPress();
            }
        });

        setContentView(root);
    }

    private void afterPress() {
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    private Button makeButton(CharSequence text, int colorRes) {
        Button button = new Button(getContext());
        button.setBackgroundColor(0);
        setText(button, text);
        if (colorRes != 0) {
            button.setTextColor(getContext().getResources().getColor(colorRes));
        }
        return button;
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }

    /** Sets the progress; may be called from any thread. */
    public final void setProgress(final int progress) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Without a progress bar, which only Builder.progress() sets up, this stub
                // silently ignores the call, unlike MaterialDialogs, which throws
                // IllegalStateException.
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                    updateProgressLabel();
                }
            }
        });
    }

    /** Sets the maximum progress; may be called from any thread. */
    public final void setMaxProgress(final int max) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Without a progress bar this stub silently ignores the new maximum, unlike
                // MaterialDialogs, which throws IllegalStateException.
                if (progressBar != null) {
                    progressBar.setMax(max);
                    updateProgressLabel();
                }
            }
        });
    }

    private void updateProgressLabel() {
        if (progressLabel != null) {
            progressLabel.setText(progressBar.getProgress() + "/" + progressBar.getMax());
        }
    }

    private void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    public static class Builder {
        final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        CharSequence neutralText;
        int positiveColorRes;
        int negativeColorRes;
        int neutralColorRes;
        View customView;
        boolean wrapInScroll;
        ButtonCallback callback;
        boolean autoDismiss = true;
        boolean cancelable = true;
        boolean showProgress;
        boolean indeterminate;
        int maxProgress;
        boolean showMinMax;
        GravityEnum contentGravity = GravityEnum.START;
        DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Title. */
        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        /** Content text. */
        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        /** Positive button text. */
        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        /** Neutral button text. */
        public Builder neutralText(CharSequence text) {
            this.neutralText = text;
            return this;
        }

        /** Negative button text. */
        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        /** Positive button colour (colour resource id). */
        public Builder positiveColorRes(int colorRes) {
            this.positiveColorRes = colorRes;
            return this;
        }

        /** Negative button colour (colour resource id). */
        public Builder negativeColorRes(int colorRes) {
            this.negativeColorRes = colorRes;
            return this;
        }

        /** Neutral button colour (colour resource id). */
        public Builder neutralColorRes(int colorRes) {
            this.neutralColorRes = colorRes;
            return this;
        }

        /** A view shown under the content, in a ScrollView when wrapInScroll. */
        public Builder customView(View view, boolean wrapInScroll) {
            this.customView = view;
            this.wrapInScroll = wrapInScroll;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Whether a button press dismisses the dialog (default true). */
        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /** Whether back and touches outside cancel the dialog (default true). */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder progress(boolean indeterminate, int max, boolean showMinMax) {
            this.showProgress = true;
            this.indeterminate = indeterminate;
            this.maxProgress = max;
            this.showMinMax = showMinMax;
            return this;
        }

        /** Content gravity. */
        public Builder contentGravity(GravityEnum gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /** Builds and shows the dialog. */
        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
