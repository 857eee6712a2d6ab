/*
 * The constructor turns on uniform auto-sizing with the platform default range, so every instance,
 * inflated or built in code, scales its text down.
 */
package com.velbeno.gifshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button whose text shrinks to fit it.
 */
public class SizeAdjustableButton extends Button {
    public SizeAdjustableButton(Context context) {
        this(context, null);
    }

    public SizeAdjustableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAutoSizeTextTypeWithDefaults(AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
