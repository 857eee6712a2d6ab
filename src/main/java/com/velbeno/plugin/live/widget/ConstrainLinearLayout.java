/*
 * Lets one child, picked by view id, take its space first along the layout's orientation. The
 * other children share what remains. onMeasure stores reduced specs in fields, the measureChild
 * overrides swap them in while super.onMeasure runs, and the fields are reset to -1 afterwards.
 */
package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ConstrainLinearLayout extends LinearLayout {
    private int heightMeasureSpec;
    private int placeHolder;
    private int widthMeasureSpec;

    public ConstrainLinearLayout(Context context) {
        super(context);
    }

    public ConstrainLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ConstrainLinearLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Takes a child view id, or -1 to turn the behaviour off, and requests a new layout so it
     * applies at once.
     */
    public void setPlaceHolder(int i) {
        this.placeHolder = i;
        requestLayout();
    }

    // Measures the placeholder child first; the other children get the space that remains.
    @Override
    protected void onMeasure(int i, int i2) {
        int mode;
        int size;
        this.widthMeasureSpec = i;
        this.heightMeasureSpec = i2;
        if (this.placeHolder != -1) {
            View view = null;
            int i3 = this.placeHolder;
            // The search runs from the last child, so if ids repeat, the last matching child wins.
            for (int childCount = getChildCount() - 1; childCount >= 0; childCount--) {
                View childAt = getChildAt(childCount);
                if (childAt.getId() == i3) {
                    view = getChildAt(childCount);
                    break;
                }
            }
            if (view != null && view.getVisibility() != View.GONE) {
                if (getOrientation() == LinearLayout.VERTICAL) {
                    mode = MeasureSpec.getMode(i2);
                    // Mode 0 is UNSPECIFIED, which has no size to subtract from, so the specs are
                    // left unchanged.
                    if (mode != 0) {
                        size = MeasureSpec.getSize(i2);
                        measureChild(view, i, i2);
                        // Example: a height spec of AT_MOST 800 and a placeholder measured at 200
                        // give the other children AT_MOST 600.
                        this.heightMeasureSpec = MeasureSpec.makeMeasureSpec(size - view.getMeasuredHeight(), mode);
                    }
                } else {
                    mode = MeasureSpec.getMode(i);
                    if (mode != 0) {
                        size = MeasureSpec.getSize(i);
                        measureChild(view, i, i2);
                        this.widthMeasureSpec = MeasureSpec.makeMeasureSpec(size - view.getMeasuredWidth(), mode);
                    }
                }
            }
        }
        super.onMeasure(i, i2);
        // The reset means a measure outside onMeasure passes its specs through unchanged.
        this.widthMeasureSpec = -1;
        this.heightMeasureSpec = -1;
    }

    @Override
    protected void measureChild(View view, int i, int i2) {
        // Only non-placeholder children get the reduced specs. The placeholder always keeps the
        // parent's full specs.
        if (!(this.placeHolder == -1 || this.heightMeasureSpec == -1 || this.widthMeasureSpec == -1 || view.getId() == this.placeHolder)) {
            i = this.widthMeasureSpec;
            i2 = this.heightMeasureSpec;
        }
        super.measureChild(view, i, i2);
    }

    @Override
    protected void measureChildWithMargins(View view, int i, int i2, int i3, int i4) {
        if (!(this.placeHolder == -1 || this.heightMeasureSpec == -1 || this.widthMeasureSpec == -1 || view.getId() == this.placeHolder)) {
            i = this.widthMeasureSpec;
            i3 = this.heightMeasureSpec;
        }
        super.measureChildWithMargins(view, i, i2, i3, i4);
    }
}
