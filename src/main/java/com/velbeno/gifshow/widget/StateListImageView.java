package com.velbeno.gifshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows pressedResId while pressed and normalResId otherwise.
 */
public class StateListImageView extends ImageView {
    public int normalResId;
    public int pressedResId;

    public StateListImageView(Context context) {
        this(context, null);
    }

    public StateListImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int resId = isPressed() && pressedResId != 0 ? pressedResId : normalResId;
        if (resId != 0) {
            setImageResource(resId);
        }
    }
}
