/*
 * Runs the normal LinearLayout measure, then measures again each child whose cross-axis size plus
 * margins does not equal the layout's content size on that axis.
 */
package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FilledLinerLayout extends LinearLayout {
    public FilledLinerLayout(Context context) {
        super(context);
    }

    public FilledLinerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FilledLinerLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    // Stretches every child across the cross axis of the layout.
    @Override
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int i3;
        if (getOrientation() == LinearLayout.VERTICAL) {
            // Example: a measured width of 300 with padding of 10 on each side gives 280. A child
            // with margins of 5 and 5 that measured 100 wide is measured again at exactly 270.
            i3 = (getMeasuredWidth() - getPaddingRight()) - getPaddingLeft();
            int childCount = getChildCount();
            for (int i4 = 0; i4 < childCount; i4++) {
                View childAt = getChildAt(i4);
                LayoutParams layoutParams = (LayoutParams) childAt.getLayoutParams();
                if (childAt.getMeasuredWidth() + (layoutParams.leftMargin + layoutParams.rightMargin) != i3) {
                    // The main axis is re-specified from the child's current measured height.
                    // WRAP_CONTENT caps the child at that height, MATCH_PARENT fixes it, and an
                    // exact size keeps that size.
                    childAt.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(i3, MeasureSpec.EXACTLY), layoutParams.leftMargin + layoutParams.rightMargin, LayoutParams.MATCH_PARENT), getChildMeasureSpec(MeasureSpec.makeMeasureSpec(childAt.getMeasuredHeight(), MeasureSpec.EXACTLY), 0, layoutParams.height));
                }
            }
            return;
        }
        // This is the horizontal case of the same rule: children are stretched to the content
        // height, and their measured width is reused for the main axis.
        i3 = (getMeasuredHeight() - getPaddingTop()) - getPaddingBottom();
        int childCount2 = getChildCount();
        for (int i5 = 0; i5 < childCount2; i5++) {
            View childAt2 = getChildAt(i5);
            LayoutParams layoutParams2 = (LayoutParams) childAt2.getLayoutParams();
            if (childAt2.getMeasuredHeight() + (layoutParams2.topMargin + layoutParams2.bottomMargin) != i3) {
                childAt2.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(childAt2.getMeasuredWidth(), MeasureSpec.EXACTLY), 0, layoutParams2.width), getChildMeasureSpec(MeasureSpec.makeMeasureSpec(i3, MeasureSpec.EXACTLY), layoutParams2.topMargin + layoutParams2.bottomMargin, LayoutParams.MATCH_PARENT));
            }
        }
    }
}
