// Stand-in for the FancyCoverFlow library (at.technikum.mti.fancycoverflow), which no registry
// serves: a small working replacement built on Android's Gallery, a horizontal item row with
// selection callbacks fed by a FancyCoverFlowAdapter. Items away from the selected one are drawn
// with the unselected alpha (Gallery's own) and shrunk by the unselected scale, anchored at the
// scale-down gravity (0 top, 1 bottom). Saturation, rotation, reflection and action distance have
// no effect.
package at.technikum.mti.fancycoverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

    private float unselectedScale = 1f;
    private float scaleDownGravity = 0.5f;

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.galleryStyle);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    public void setMaxRotation(int maxRotation) {
    }

    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    public void setReflectionEnabled(boolean reflectionEnabled) {
    }

    public void setActionDistance(int actionDistance) {
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        super.getChildStaticTransformation(child, t); // sets the alpha
        // Every unselected child gets this one fixed scale, whereas the library scales by distance
        // from the centre, reaching it only at the action distance.
        if (child != getSelectedView() && unselectedScale != 1f) {
            t.getMatrix().setScale(unselectedScale, unselectedScale,
                    child.getWidth() / 2f, child.getHeight() * scaleDownGravity);
        }
        return true;
    }

    public static class LayoutParams extends Gallery.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
