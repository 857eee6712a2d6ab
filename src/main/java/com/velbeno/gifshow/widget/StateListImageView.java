package com.velbeno.gifshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.velbeno.gifshow.image.KwaiImageView;

/**
 * Two stacked images, mPressedStateIv shown while the view is pressed and mNormalStateIv
 * otherwise. normalResId and pressedResId are the images each shows until (or when) its url
 * loads; callers hide an image by its visibility.
 */
public class StateListImageView extends FrameLayout {
    public int normalResId;
    public int pressedResId;
    public final KwaiImageView mNormalStateIv;
    public final KwaiImageView mPressedStateIv;

    public StateListImageView(Context context) {
        this(context, null);
    }

    public StateListImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNormalStateIv = new KwaiImageView(context);
        mPressedStateIv = new KwaiImageView(context);
        addView(mNormalStateIv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mPressedStateIv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPressedStateIv.setAlpha(0f);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mPressedStateIv == null) {
            // Called from the parent's constructor, before the images exist.
            return;
        }
        // Without a pressed image the normal one stays in view while pressed.
        boolean showPressed = isPressed() && mPressedStateIv.getVisibility() == View.VISIBLE;
        mPressedStateIv.setAlpha(showPressed ? 1f : 0f);
        mNormalStateIv.setAlpha(showPressed ? 0f : 1f);
    }
}
