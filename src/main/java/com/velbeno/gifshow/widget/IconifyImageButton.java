package com.velbeno.gifshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The image button of the app's title bars.
 */
public class IconifyImageButton extends ImageButton {
    public IconifyImageButton(Context context) {
        super(context);
    }

    public IconifyImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
