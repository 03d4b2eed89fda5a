// Stand-in for the QR-code capture page (com.zxing.decode.CaptureFragment) that the app took from
// a ZXing-based scanner project no registry serves. The camera is a device and is not rebuilt:
// this plain page, opened with "qr_pay" or "qr_stop", says the camera is not available and offers
// manual entry. Confirming returns to the opener, through the activity's popTopFragment, a Bundle
// {"qr_type": "<type>_input", "qr_result": the typed text}; a scanned text (onScanned, for tests
// and any scanner) returns {"qr_type": "<type>", "qr_result": the text}.
// The input field and the confirm button carry the tags "qr_input" and "qr_confirm".
package com.zxing.decode;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.app.CubeFragment;
import in.srain.cube.app.CubeFragmentActivity;

public class CaptureFragment extends CubeFragment {

    private String type;
    private EditText input;

    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
        type = (String) data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // cube's CubeFragment.onCreateView returns null, so the page is built here
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setClickable(true); // keeps touches from the page below

        TextView message = new TextView(context);
        message.setText("相机不可用，无法扫描二维码。\n请输入收费员编号：");
        message.setTextSize(16);
        root.addView(message);

        input = new EditText(context);
        input.setTag("qr_input");
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button confirm = new Button(context);
        confirm.setTag("qr_confirm");
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() > 0) {
                    returnResult(type + "_input", text);
                }
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /** A scanned code: returns it to the opener as the scan result of this page's type. */
    public void onScanned(String text) {
        returnResult(type, text);
    }

    private void returnResult(String resultType, String text) {
        Bundle result = new Bundle();
        result.putString("qr_type", resultType);
        result.putString("qr_result", text);
        ((CubeFragmentActivity) getActivity()).popTopFragment(result);
    }
}
