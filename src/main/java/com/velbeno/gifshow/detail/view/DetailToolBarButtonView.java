package com.velbeno.gifshow.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A title-bar button drawn twice: the first child is the icon for the see-through bar over the
 * video, the second the icon for the opaque bar. setProgress crossfades from the first (0) to
 * the second (1).
 */
public class DetailToolBarButtonView extends FrameLayout {
    private float mProgress;

    public DetailToolBarButtonView(Context context) {
        super(context);
    }

    public DetailToolBarButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0f, Math.min(1f, progress));
        View transparentIcon = getChildAt(0);
        View opaqueIcon = getChildAt(1);
        if (transparentIcon != null) {
            transparentIcon.setAlpha(opaqueIcon == null ? 1f : 1f - mProgress);
        }
        if (opaqueIcon != null) {
            opaqueIcon.setAlpha(mProgress);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setProgress(mProgress);
    }
}
