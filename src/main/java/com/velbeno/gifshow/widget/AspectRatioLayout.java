/*
 * Lets a FrameLayout set its height from the width it is given: onMeasure swaps the height spec
 * for an exact one computed from the ratio, then lets the normal measuring run.
 */
package com.velbeno.gifshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose height follows its width by an aspect ratio (width / height); 0 leaves the
 * size as measured.
 */
public class AspectRatioLayout extends FrameLayout {
    private float mAspectRatio;

    public AspectRatioLayout(Context context) {
        this(context, null);
    }

    public AspectRatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Skips the layout pass when the ratio is unchanged.
     */
    public void setAspectRatio(float aspectRatio) {
        if (mAspectRatio != aspectRatio) {
            mAspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAspectRatio > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // A width of 300 with ratio 1.5 gives 200; negative ratios fail the check above and
            // act like 0.
            int height = Math.round(width / mAspectRatio);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
