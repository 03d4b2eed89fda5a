package in.srain.cube.mints.base;

import android.content.Context;
import android.util.AttributeSet;

import com.soltezo.ucheuxing.R;

/**
 * cube-sdk's title bar with the app's white header: same views and ids, another layout.
 */
public class TitleHeaderBarWhite extends TitleHeaderBar {

    public TitleHeaderBarWhite(Context context) {
        super(context);
    }

    public TitleHeaderBarWhite(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleHeaderBarWhite(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getHeaderViewLayoutId() {
        // Only the layout differs. It must keep the view ids the base bar looks up, or those
        // lookups fail.
        return R.layout.cube_mints_base_header_bar_title_white;
    }
}
