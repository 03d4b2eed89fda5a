/*
 * Wires the share fragment by storing the QR image view in the target and attaching debouncing
 * listeners to the two share buttons. Both buttons forward to onShareClick. The buttons are not
 * kept as fields, so reset clears only qrCode.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxing.R;

public class ShareFragment$$ViewInjector<T extends ShareFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.castView(finder.findRequiredView(source, R.id.share_qr_image, "field 'qrCode'"), R.id.share_qr_image, "field 'qrCode'");
        target.qrCode = (ImageView) view;
        view = finder.findRequiredView(source, R.id.share_wx, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
        // Both ids go to the same method, which tells the buttons apart by view id.
        view = finder.findRequiredView(source, R.id.share_wxf, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.qrCode = null;
    }
}
