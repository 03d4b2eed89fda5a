package com.soltezo.ucheuxing;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 导航页: shows the start and the destination the navigator was launched with. NaviUtils hands over
 * the navigator's Bundle whole as the intent extras; it carries start_name/start_lng/start_lat and
 * end_name/end_lng/end_lat.
 */
public class BNavigatorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is null when the intent has no extras. An empty Bundle then lets describe()
        // still run, and it shows null coordinates instead of crashing.
        Bundle config = getIntent().getExtras();
        if (config == null) {
            config = new Bundle();
        }

        // 16dp in pixels. For example, a density of 2.0 gives 32 px, and the cast drops any
        // fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("导航");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(title);

        TextView start = new TextView(this);
        start.setText("起点：" + describe(config, "start"));
        layout.addView(start);

        TextView end = new TextView(this);
        end.setText("终点：" + describe(config, "end"));
        layout.addView(end);

        setContentView(layout);
    }

    /**
     * The point's name followed by its coordinates, e.g. "望京 (116.48, 39.99)". The name is left
     * out when the navigator was given none.
     */
    private String describe(Bundle config, String prefix) {
        Object name = config.get(prefix + "_name");
        // A missing key comes back null and concatenates as text, e.g. "(null, null)".
        String point = "(" + config.get(prefix + "_lng") + ", " + config.get(prefix + "_lat") + ")";
        // The name is read as an Object, so it is tested with toString(). Both null and "" fall
        // back to the coordinates alone.
        if (name == null || name.toString().length() == 0) {
            return point;
        }
        return name + " " + point;
    }
}
