/*
 * Before each measure pass, rewrites the children's layout params so that the first
 * mMaxVisibleChildCount children that are not gone share the width with weight 1 each. The rest
 * get zero width and zero weight, and then LinearLayout measures as usual.
 */
package com.velbeno.gifshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A horizontal row that splits its width equally between its shown children; children past the
 * maximum visible count are hidden.
 */
public class HorizontalDivideEquallyLayout extends LinearLayout {
    private int mMaxVisibleChildCount = Integer.MAX_VALUE;

    public HorizontalDivideEquallyLayout(Context context) {
        this(context, null);
    }

    public HorizontalDivideEquallyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setMaxVisibleChildCount(int maxVisibleChildCount) {
        mMaxVisibleChildCount = maxVisibleChildCount;
        // Params are only rewritten in onMeasure, so a new count takes effect on the next layout
        // pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int shown = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Gone children are skipped and do not use up a shown slot.
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            if (shown < mMaxVisibleChildCount) {
                params.width = 0;
                params.weight = 1;
                shown++;
            } else {
                // Zero width with zero weight leaves the extra child no room; for example, a limit
                // of 3 with 5 children shows three children at a third of the width each.
                params.width = 0;
                params.weight = 0;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
