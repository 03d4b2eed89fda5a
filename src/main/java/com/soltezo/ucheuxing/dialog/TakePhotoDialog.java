/*
 * Shows a small dialog with three actions: cancel, pick an image or take a photo. onCreate sizes
 * the window to nine tenths of the screen width and a quarter of its height. Cancel only
 * dismisses; the other two actions dismiss first and then call the registered
 * TakePhotoDialogClickListener.
 */
package com.soltezo.ucheuxing.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.soltezo.ucheuxing.R;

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

        int windowWidth = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getWidth();
        // Both sizes come from casting the context to Activity, so the dialog must be built with
        // one.
        int windowHeight = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getHeight();

        WindowManager.LayoutParams params;
        params = getWindow().getAttributes();
        params.width = windowWidth - windowWidth / 10;
        // Integer division is used for both sizes. A 1920 pixel tall screen gives a height of 480,
        // and a 1080 pixel wide screen gives a width of 1080 - 108 = 972.
        params.height = windowHeight / 4;
        getWindow().setAttributes(params);

        //前置背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //点击弹出框以外区域可取消
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        initViews();
    }

    private void initViews() {
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.dialog_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClick(v);
            }
        });
        findViewById(R.id.dialog_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTakePhotoClick(v);
            }
        });
    }

    /**
     * Must be set before either action is tapped, since both actions call the listener with no
     * null check or try block.
     */
    public void setClickListener(TakePhotoDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The dialog is closed first, whatever the callback then does.
     */
    private void onTakePhotoClick(View v) {
        dismiss();
        clickListener.onTakePhotoClick(v);

    }

    final void onImageClick(View v) {
        dismiss();
        clickListener.onImageClick(v);
    }

    public interface TakePhotoDialogClickListener {
        public void onTakePhotoClick(View v);

        public void onImageClick(View v);
    }
}
