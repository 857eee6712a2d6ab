/*
 * Moves the right compound drawable of an AppCompat text view downward after a size change. It
 * remembers which drawable it last shifted and that drawable's bounds, so the same untouched
 * drawable is not pushed further on every resize.
 */
package com.velbeno.gifshow.detail.comment.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.velbeno.utility.UiUtils;

/**
 * Text view whose right compound drawable is moved down once when the view is sized.
 */
public class DrawableRightTextView extends AppCompatTextView {
    /**
     * The drawable last shifted, compared by identity so that a newly set drawable is detected.
     */
    private Drawable mShiftedDrawable;
    /**
     * Bounds as they were right after the last shift; if the current bounds differ, something has
     * reset them and the shift is applied again.
     */
    private final Rect mShiftedBounds = new Rect();

    public DrawableRightTextView(Context context) {
        super(context);
    }

    public DrawableRightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableRightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Index 2 of getCompoundDrawables is the right drawable, in the order left, top, right,
        // bottom.
        Drawable drawable = this.getCompoundDrawables()[2];
        if (drawable != null && (drawable != mShiftedDrawable || !drawable.getBounds().equals(mShiftedBounds))) {
            // Shift the right drawable down by 1dp.
            Rect bounds = drawable.getBounds();
            int offset = UiUtils.dpToPx(this.getContext(), 1.0F);
            // Only the vertical edges move, so the height is kept; for example, bounds 0,0,40,40
            // with an offset of 3 become 0,3,40,43.
            drawable.setBounds(bounds.left, bounds.top + offset, bounds.right, bounds.bottom + offset);
            mShiftedDrawable = drawable;
            mShiftedBounds.set(drawable.getBounds());
        }

    }
}
