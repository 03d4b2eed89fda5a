/*
 * A fragment base that uses the white-header frame layout; getTitleHeaderBar casts the inherited
 * bar, so that layout's header must be a TitleHeaderBarWhite or the cast throws.
 */
package in.srain.cube.mints.base;

import com.soltezo.ucheuxing.R;

/**
 * cube-sdk's TitleBaseFragment with the white header bar (TitleHeaderBarWhite).
 */
public abstract class TitleBaseFragmentWhite extends TitleBaseFragment {

    @Override
    protected int getFrameLayoutId() {
        return R.layout.cube_mints_base_content_frame_with_title_header_white;
    }

    @Override
    public TitleHeaderBarWhite getTitleHeaderBar() {
        return (TitleHeaderBarWhite) mTitleHeaderBar;
    }
}
