/*
 * Builds a bottom-anchored, cancelable dialog that lists the coupons of a CouponBean and reports
 * which one was tapped. The constructor stores the bean and calls init at once. init inflates the
 * layout, binds the bean's coupon list to the adapter and sizes the window to full width and two
 * fifths of the screen height. A tap is forwarded to the registered CouponClickItemListener. The
 * same list is then rewritten so that only the tapped coupon is marked shown, and it is handed
 * back to the adapter.
 */
package com.soltezo.ucheuxing.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.adapter.DialogConponAdapter;
import com.soltezo.ucheuxing.bean.CouponBean;
import com.soltezo.ucheuxinglibs.util.LogUtils;

public class CouponDialog {

    DialogConponAdapter adapter;
    CouponBean couponBean;
    private LinearLayout contentView;
    private Dialog dialog;

    public ListView getListView() {
        return listView;
    }

    public Dialog getDialog() {
        return dialog;
    }

    private ListView listView;

    public void setCouponClickItemListener(CouponClickItemListener clickItemListener) {
        this.clickItemListener = clickItemListener;
    }

    private CouponClickItemListener clickItemListener;

    public CouponDialog(Context context, CouponBean couponBean) {
        this.couponBean = couponBean;
        init(context);
    }

    public void init(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (LinearLayout) inflater.inflate(R.layout.dialog_coupon, null);

        listView = (ListView) contentView.findViewById(R.id.dialog_coupon_listView);
        adapter = new DialogConponAdapter(context, couponBean.getCpInfo());
        listView.setAdapter(adapter);


        //对话框
        dialog = new Dialog(context, R.style.coupon_dialog);

        // The context is cast to Activity to read the screen size, so it must be an Activity.
        int windowWidth = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getWidth();

        int windowHeight = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getHeight();

// 设置Dialog菜单显示的位置为底部
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params;
        params = window.getAttributes();

        // Left plus bottom gravity with zero offsets pins the window to the bottom-left corner,
        // and at full width it spans the bottom edge.
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        params.x = 0;
        params.y = 0;

        params.width = windowWidth;
        // Multiplying before dividing keeps precision. For example, a screen 1920 pixels tall
        // gives 1920 * 2 / 5 = 768.
        params.height = windowHeight * 2 / 5;
        dialog.onWindowAttributesChanged(params);

        //软键盘
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager
                .LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //可通过返回键取消
        dialog.setCancelable(true);

        //点击空白处让弹出框消失
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);

        //设置监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id
            ) {

                final CouponBean.CouponDetail couponDetail = couponBean.getCpInfo().get(position);
                try {
                    // If no listener was set, this call throws. The exception is caught and
                    // logged, so the selection update below still runs.
                    dispatchItemClick(position, parent, couponDetail);
                } catch (Exception e) {
                    LogUtils.debug("必须实现CouponClickItemListener");
                }

                // Exactly one entry, the one at the tapped position, ends with show set to true;
                // all others are cleared.
                for (int i = 0; i < couponBean.getCpInfo().size(); i++) {

                    if (i == position) {
                        couponBean.getCpInfo().get(i).setShow(true);
                    } else {
                        couponBean.getCpInfo().get(i).setShow(false);
                    }

                    LogUtils.debug(String.valueOf(couponBean.getCpInfo().get(i).isShow()));

                }

                // Passes the updated list back so the adapter can redraw the new selection.
                adapter.setCoupons(couponBean.getCpInfo());


            }
        });

    }

    final void dispatchItemClick(int position, AdapterView<?> parent, CouponBean.CouponDetail couponDetail) {
        clickItemListener.onCouponClick(position, parent, couponDetail);
    }

    public interface CouponClickItemListener {
        void onCouponClick(int position, AdapterView<?> parent, CouponBean
                .CouponDetail cpInfoBean);
    }

}
