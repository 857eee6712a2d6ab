package com.velbeno.gifshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose text can shrink to fit it.
 */
public class SizeAdjustableTextView extends TextView {
    public SizeAdjustableTextView(Context context) {
        this(context, null);
    }

    public SizeAdjustableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With true the text shrinks to fit the view instead of being cut.
     */
    public void setTextSizeAdjustable(boolean adjustable) {
        setAutoSizeTextTypeWithDefaults(adjustable ? AUTO_SIZE_TEXT_TYPE_UNIFORM : AUTO_SIZE_TEXT_TYPE_NONE);
    }
}
