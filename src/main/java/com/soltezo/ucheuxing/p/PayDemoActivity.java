package com.soltezo.ucheuxing.p;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付演示 (developer page only). Online payment cannot be made from here, so a payment always
 * ends unpaid and the page says so.
 */
public class PayDemoActivity extends Activity {

    /**
     * It is assigned below, before setContentView, so it exists by the time any click arrives.
     */
    private TextView result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16dp in pixels. For example, a density of 2.0 gives 32 px, and the cast drops any
        // fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        Button pay = new Button(this);
        pay.setText("支付");
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No payment channel answers, so the order stays unpaid.
                result.setText("支付未完成");
            }
        });
        layout.addView(pay);

        result = new TextView(this);
        layout.addView(result);

        setContentView(layout);
    }
}
