/*
 * Dims a clickable layout to half opacity while it is pressed and restores full opacity otherwise.
 */
package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FadeClickLinearLayout extends LinearLayout {
    public FadeClickLinearLayout(Context context) {
        super(context);
    }

    public FadeClickLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FadeClickLinearLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Views that are not clickable never have their alpha changed here, so an alpha set
        // elsewhere stays.
        if (isClickable()) {
            int[] drawableState = getDrawableState();
            if (drawableState != null && drawableState.length > 0) {
                for (int state : drawableState) {
                    if (state == android.R.attr.state_pressed) {
                        setAlpha(0.5f);
                        return;
                    }
                }
            }
            // No pressed state was found, which also covers an empty state array.
            setAlpha(1.0f);
        }
    }
}
