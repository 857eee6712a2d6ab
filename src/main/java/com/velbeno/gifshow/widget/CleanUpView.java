/*
 * Draws the clean-up animation on a canvas from values that animators change: paint alpha, circle
 * radius and clean progress through the three Property objects, and rotateDegree and offset
 * through the update listeners. Each setter stores its value and calls invalidate, so onDraw
 * repaints from the current state. bounds and maxOffset come from onSizeChanged, so nothing shows
 * until the view has a size.
 */
package com.velbeno.gifshow.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * The settings cache row's clean-up animation: a dot that shrinks in, a sweeping arc that turns
 * (rotateDegree) and a broom stroke that slides (offset), then a circle that grows out while the
 * clean progress runs to 1. The row's click listener drives it through the properties below and
 * the $4/$5 update listeners.
 */
public class CleanUpView extends View {

    /**
     * Lets an animator fade the paint in and out; an alpha of 0 makes onDraw draw nothing.
     */
    public static final Property<CleanUpView, Integer> PAINT_ALPHA = new Property<CleanUpView, Integer>(Integer.class, "paintAlpha") {
        @Override
        public Integer get(CleanUpView view) {
            return view.mPaint.getAlpha();
        }

        @Override
        public void set(CleanUpView view, Integer value) {
            view.mPaint.setAlpha(value);
            view.invalidate();
        }
    };

    public static final Property<CleanUpView, Float> CIRCLE_RADIUS = new Property<CleanUpView, Float>(Float.class, "circleRadius") {
        @Override
        public Float get(CleanUpView view) {
            return view.mCircleRadius;
        }

        @Override
        public void set(CleanUpView view, Float value) {
            view.mCircleRadius = value;
            view.invalidate();
        }
    };

    public static final Property<CleanUpView, Float> CLEAN_PROGRESS = new Property<CleanUpView, Float>(Float.class, "cleanProgress") {
        @Override
        public Float get(CleanUpView view) {
            return view.mCleanProgress;
        }

        @Override
        public void set(CleanUpView view, Float value) {
            view.mCleanProgress = value;
            view.invalidate();
        }
    };

    /**
     * Public so the $4 and $5 listeners can write them; onDraw reads both on every frame.
     */
    public int rotateDegree;
    public float offset;
    /**
     * A quarter of the content width, for example 50 for a 200 px wide area.
     */
    public float maxOffset;
    public final Rect bounds = new Rect();
    public AnimatorSet animatorSet;
    public Animator.AnimatorListener animatorListener;

    final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float mCircleRadius;
    float mCleanProgress;

    public CleanUpView(Context context) {
        this(context, null);
    }

    public CleanUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A gray stroke 2 dp wide: at a density of 3.0 the width is 6 px.
        mPaint.setColor(0xFF888888);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 2);
        // This runs before the first onSizeChanged, while bounds is still empty, so the radius
        // starts at 0.
        reset();
    }

    /** Back to the start: nothing drawn, no progress. */
    public void reset() {
        mPaint.setAlpha(0);
        // Half the content height, for example 40 for an 80 px tall area; it relies on bounds
        // having been set already.
        mCircleRadius = bounds.height() / 2.0f;
        mCleanProgress = 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The content area inside the padding: a 100x80 view with 10 px padding on every side
        // gives an 80x60 rect.
        bounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        maxOffset = bounds.width() / 4.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to show before a fade-in, or before layout has given the view a size.
        if (mPaint.getAlpha() == 0 || bounds.isEmpty()) {
            return;
        }
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        canvas.drawCircle(cx, cy, mCircleRadius, mPaint);
        canvas.save();
        // Only the stroke turns; save and restore keep the rotation off the circle and the
        // progress line.
        canvas.rotate(rotateDegree, cx, cy);
        // A vertical stroke half the content height long, moved right of center by offset; for a
        // height of 60 it runs from cy - 15 to cy + 15.
        canvas.drawLine(cx + offset, cy - bounds.height() / 4.0f, cx + offset, cy + bounds.height() / 4.0f, mPaint);
        canvas.restore();
        if (mCleanProgress > 0) {
            // A horizontal line from the left edge, progress times the width long: a progress of
            // 0.5 on an 80 px width ends 40 px in.
            canvas.drawLine(bounds.left, cy, bounds.left + bounds.width() * mCleanProgress, cy, mPaint);
        }
    }
}
