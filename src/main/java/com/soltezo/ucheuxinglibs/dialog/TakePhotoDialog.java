/*
 * Presents a dialog with three buttons: cancel, pick an image and take a photo. It forwards the
 * last two choices to a listener the caller supplies. onCreate sizes the window to nine tenths of
 * the screen width and wires the buttons. Each choice first dismisses the dialog and then calls
 * the matching listener method with the tapped view. The listener must be set through
 * setClickListener before either choice is tapped.
 */
package com.soltezo.ucheuxinglibs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.soltezo.ucheuxinglibs.R;

public class TakePhotoDialog extends Dialog {
    private Context context;
    private TakePhotoDialogClickListener clickListener;

    public TakePhotoDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_take_photo);

        // The context is cast to Activity, so building this dialog with any other kind of context
        // throws ClassCastException here.
        WindowManager wm = ((Activity) context).getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();

        // This keeps a margin of one tenth of the width: on a 1080-pixel display, 1080 - 108 gives
        // 972. lp is the window's own attributes object, so it is changed in place and then
        // reported through the attributes callback.
        lp.width = width - (width / 10);
        this.onWindowAttributesChanged(lp);

        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Unlike the loading dialog, this one closes on the back key and on an outside touch
        // without notifying the listener.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        bindButtons();
    }

    private void bindButtons() {
        findViewById(R.id.dialog_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                }
        );
        findViewById(R.id.dialog_image).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onPickImage(view);
                    }
                }
        );
        findViewById(R.id.dialog_take_photo).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onTakePhoto(view);
                    }
                }
        );
    }

    public void setClickListener(TakePhotoDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void onTakePhoto(View view) {
        dismiss();
        // clickListener is used without a null check, so it must already be set when a choice is
        // tapped.
        clickListener.onTakePhoto(view);
    }

    final void onPickImage(View view) {
        dismiss();
        clickListener.onPickImage(view);
    }

    public interface TakePhotoDialogClickListener {
        public void onTakePhoto(View view);

        public void onPickImage(View view);
    }
}
