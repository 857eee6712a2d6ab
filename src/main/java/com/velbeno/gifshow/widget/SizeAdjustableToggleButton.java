/*
 * The constructor turns on uniform auto-sizing with the platform default range, so every instance,
 * inflated or built in code, shrinks whichever label it shows.
 */
package com.velbeno.gifshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * A togglebutton whose text shrinks to fit it.
 */
public class SizeAdjustableToggleButton extends ToggleButton {
    public SizeAdjustableToggleButton(Context context) {
        this(context, null);
    }

    public SizeAdjustableToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAutoSizeTextTypeWithDefaults(AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
