/*
 * Acts as a nested scrolling parent that moves itself down when a child is dragged down from its
 * scroll top and back up as the drag reverses, reporting its top to an OffsetChangeListener. When
 * the nested scroll stops, a top beyond 30dp fires DragListener.onDragTriggered, while a smaller
 * nonzero top animates back to 0 over 150 ms with the view disabled and then fires onDragReset. It
 * accepts every nested scroll, records accepted axes through NestedScrollingParentHelper, and
 * below API 21 declines flings and skips the framework onNestedScroll. Its own touch handling also
 * fires onDragTriggered when the finger moves more than the touch slop between two events.
 */
package com.velbeno.gifshow.detail.slideplay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.velbeno.utility.UiUtils;

public class NestedParentRelativeLayout extends RelativeLayout implements android.support.v4.view.NestedScrollingParent {
    private DragListener dragListener;
    private int dragThreshold;
    private int lastTouchY;
    private OffsetChangeListener offsetListener;
    private android.support.v4.view.NestedScrollingParentHelper scrollHelper;

    public interface DragListener {
        void onDragReset();

        void onDragTriggered();
    }

    public interface OffsetChangeListener {
        void onOffsetChanged(int offsetY);
    }

    public NestedParentRelativeLayout(Context context) {
        this(context, null);
    }

    public NestedParentRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedParentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Pull distance in pixels beyond which releasing counts as a completed drag rather than a
        // reset.
        this.dragThreshold = UiUtils.dpToPx(getContext(), 30.0f);
        this.scrollHelper = new android.support.v4.view.NestedScrollingParentHelper(this);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts every nested scroll, whatever the axis or target.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        this.scrollHelper.onNestedScrollAccepted(child, target, axes);
    }

    public void setOnDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    public void setOnOffsetChangeListener(OffsetChangeListener listener) {
        this.offsetListener = listener;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // ViewGroup's nested scrolling callbacks exist only from API 21, so the super call is
        // skipped below that.
        if (!isLegacySdk()) {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }
    }

    /**
     * Triggers the drag listener when pulled beyond the threshold, otherwise animates back to the top.
     */
    @Override
    public void onStopNestedScroll(View child) {
        if (isEnabled()) {
            this.scrollHelper.onStopNestedScroll(child);
            // getTop() is the pull distance, because onNestedPreScroll moves this view with
            // offsetTopAndBottom; with a threshold of 90px, a top of 120 triggers the listener and
            // a top of 60 animates back.
            if (getTop() > this.dragThreshold) {
                if (this.dragListener == null) {
                    return;
                }
                this.dragListener.onDragTriggered();
            } else if (getTop() == 0 || getTop() > this.dragThreshold) {
            } else {
                // Animates the top from its current value to 0, passing each value to
                // TopAnimatorListener.
                ValueAnimator animator = ValueAnimator.ofInt(getTop(), 0);
                animator.setDuration(150L);
                animator.addUpdateListener(new TopAnimatorListener(this));
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationStart(Animator animator2) {
                        super.onAnimationStart(animator2);
                        // While disabled, onNestedPreScroll and onStopNestedScroll ignore input,
                        // so a new drag cannot move the view during the return animation.
                        NestedParentRelativeLayout.this.setEnabled(false);
                    }

                    @Override
                    public final void onAnimationEnd(Animator animator2) {
                        super.onAnimationEnd(animator2);
                        NestedParentRelativeLayout.this.setEnabled(true);
                        if (NestedParentRelativeLayout.this.dragListener != null) {
                            NestedParentRelativeLayout.this.dragListener.onDragReset();
                        }
                    }
                });
                animator.start();
            }
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        if (isLegacySdk()) {
            return false;
        }
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(@android.support.annotation.NonNull View target, float velocityX, float velocityY) {
        if (isLegacySdk()) {
            return false;
        }
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (isEnabled()) {
            // Horizontal movement is always reported as fully consumed.
            consumed[0] = consumed[0] + dx;
            // Pull down: only when the target cannot scroll further up and dy is negative does
            // this view move down by -dy and claim it; e.g. dy -15 moves the top from 0 to 15.
            if (!target.canScrollVertically(-1) && dy < 0) {
                offsetTopAndBottom(-dy);
                consumed[1] = consumed[1] + dy;
            }
            // Push up: the view moves back toward a top of 0 without going above it.
            if (dy > 0) {
                // If dy exceeds the current top, the view moves exactly to 0 and ds = dy - top is
                // added to consumed[1]; e.g. top 10 and dy 25 move to 0 and add 15.
                if (getTop() != 0 && dy - getTop() > 0) {
                    int ds = dy - getTop();
                    offsetTopAndBottom(-getTop());
                    consumed[1] = consumed[1] + ds;
                } else if (dy - getTop() <= 0) {
                    offsetTopAndBottom(-dy);
                    consumed[1] = consumed[1] + dy;
                }
            }
            // The listener receives the top after every enabled pre-scroll, even when nothing
            // moved.
            if (this.offsetListener != null) {
                this.offsetListener.onOffsetChanged(getTop());
            }
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return this.scrollHelper.getNestedScrollAxes();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move of more than the touch slop since the previous event fires
                // onDragTriggered, so one fast drag can fire it several times.
                if (Math.abs(y - this.lastTouchY) > ViewConfiguration.getTouchSlop() && this.dragListener != null) {
                    this.dragListener.onDragTriggered();
                }
                this.lastTouchY = y;
                break;
        }
        // Always returns the superclass result; the handling above only has side effects.
        return super.onTouchEvent(event);
    }

    private static boolean isLegacySdk() {
        return Build.VERSION.SDK_INT < 21;
    }
}
