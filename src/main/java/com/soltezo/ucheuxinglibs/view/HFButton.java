package com.soltezo.ucheuxinglibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's button. It is a plain {@link Button}, so layouts may inject the same view either as
 * Button or as HFButton.
 */
public class HFButton extends Button {

    /**
     * All three constructors only pass through, so XML inflation with or without a style behaves
     * as for Button.
     */
    public HFButton(Context context) {
        super(context);
    }

    public HFButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HFButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
