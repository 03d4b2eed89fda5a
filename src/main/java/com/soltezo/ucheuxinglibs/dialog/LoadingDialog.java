/*
 * Shows a small untitled dialog whose only content is the loading layout, with its image running a
 * repeating resource animation; touching outside the window does not close it.
 */
package com.soltezo.ucheuxinglibs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.soltezo.ucheuxinglibs.R;

public class LoadingDialog extends Dialog {
    private Context context;
    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_loading);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Both window sides use a quarter of the display height, which gives a square: a
        // 1920-pixel-tall display yields a 480 by 480 window.
        int height = wm.getDefaultDisplay().getHeight();

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = height / 4;
        lp.height = height / 4;
        this.getWindow().setAttributes(lp);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setCanceledOnTouchOutside(false);


        ImageView imageView=(ImageView)this.findViewById(R.id.loading_im);
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.progressbg);
        // The linear interpolator keeps the animation's rate constant through each cycle instead
        // of easing at its ends.
        operatingAnim.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(operatingAnim);

    }
}
