/*
 * Extends the AppBarLayout behavior so that pulling down on a fully expanded app bar enlarges the
 * pager container, and releasing animates it back. onLayoutChild records the container and its
 * base size on first layout. handleTouchEvent scales the container during the drag and, on
 * release, starts a BehaviorSizeUpdater animation that posts a GameShowEvent when it ends. The
 * nested scroll callbacks cancel that animation, abort the superclass scroller during non-touch
 * scrolls, and apply downward scrolls to the app bar before the target.
 */
package com.velbeno.gifshow.game.detail.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.math.MathUtils;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.event.GameShowEvent;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.reflect.Reflect;

import org.greenrobot.eventbus.EventBus;

public class GameDetailBehavior extends AppBarLayout.Behavior {

    /**
     * The superclass OverScroller, read by reflection in resetScroller; it stays null if that read
     * fails, and its use is null-checked.
     */
    private OverScroller scroller;

    /**
     * Raw Y of the drag origin; 0 means unset, and it is cleared after each release that animates.
     */
    private float downY;

    private int screenWidth = UiUtils.getScreenHeight(GifshowApplication.getAppContext());

    private float dragDistance;

    private ValueAnimator animator;

    private Runnable pendingRunnable;

    /**
     * Set once in onLayoutChild, and touch handling assumes that has run; package-visible so
     * BehaviorSizeUpdater can read them.
     */
    View pagerContainer;

    int containerWidth;

    int containerHeight;


    @Override
    public final boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return handleTouchEvent(parent, child, ev);
    }

    /**
     * A starting nested scroll cancels any shrink animation; the cancel still ends the animator,
     * so its GameShowEvent is posted.
     */
    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        if (animator != null) {
            animator.cancel();
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // Type 1 is ViewCompat.TYPE_NON_TOUCH, a fling after the finger lifts. It stops the nested
        // scroll once the app bar is fully expanded at offset 0.
        if (type == 1) {
            if (scroller != null && scroller.computeScrollOffset()) {
                scroller.abortAnimation();
            }

            if (animator != null) {
                animator.cancel();
            }
            if (getTopAndBottomOffset() == 0) {
                ViewCompat.stopNestedScroll(target, type);
            }
        }
        // A downward scroll (dy < 0) while the bar is not fully collapsed is applied here; e.g.
        // offset -10 with dy -30 clamps to 0, consumes -10 and leaves -20 for the target.
        if (dy < 0 && -getTopAndBottomOffset() != child.getTotalScrollRange()) {
            int topOffset = MathUtils.clamp(getTopAndBottomOffset() - dy, -child.getTotalScrollRange(), 0);
            int scrollY = getTopAndBottomOffset();
            setTopAndBottomOffset(topOffset);
            child.requestLayout();
            // consumed[1] is the change between the old getTopAndBottomOffset() and the value passed to setTopAndBottomOffset, so the
            // target scrolls only the rest of dy.
            consumed[1] = scrollY - topOffset;
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public final void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        // Drops any pending runnable and makes sure the scroller has been fetched for later
        // non-touch scrolls.
        resetScroller(abl);
    }

    private boolean handleTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {

        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            if (animator != null) {
                animator.cancel();
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // AppBar 完全展开时，随下拉距离放大容器
            if (getTopAndBottomOffset() == 0) {
                // downY is 0 after a release or when no DOWN reached here, so the first move
                // becomes the origin.
                if (downY == 0) {
                    downY =  ev.getRawY();
                }
                dragDistance = ev.getRawY() - downY;
                dragDistance = Math.min(dragDistance, 500);
                // rate runs from 1 to 1.5: a 200 px pull gives 1.2, a 700 px pull is capped at 500
                // for 1.5, and upward moves give 1.
                float rate = Math.max(1, (dragDistance / 1000 + 1));
                // Fixed pixel sizes replace any MATCH_PARENT width here; BehaviorSizeUpdater
                // restores MATCH_PARENT when the shrink ends.
                pagerContainer.getLayoutParams().height = (int) (containerHeight * rate);
                pagerContainer.getLayoutParams().width = (int) (containerWidth * rate);
                pagerContainer.requestLayout();
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            boolean result = super.onTouchEvent(parent, child, ev);
            resetScroller(child);

            // Only a downward pull starts the 150 ms shrink from the current size; the drag state
            // is reset first so the next gesture starts fresh.
            if (dragDistance > 0) {
                downY = 0;
                dragDistance = 0;
                int startWidth = pagerContainer.getLayoutParams().width;
                int startHeight = pagerContainer.getLayoutParams().height;
                ValueAnimator sizeAnimator = ValueAnimator.ofFloat(1, 0).setDuration(150);
                sizeAnimator.addUpdateListener(new BehaviorSizeUpdater(this, startWidth, startHeight));
                sizeAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        EventBus.getDefault().post(new GameShowEvent());
                    }
                });
                animator = sizeAnimator;
                sizeAnimator.start();
            }
            return result;
        }

        return super.onTouchEvent(parent, child, ev);
    }

    private void resetScroller(AppBarLayout abl) {
        if (pendingRunnable != null) {
            abl.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
        try {
            // Read once through Reflect; any Throwable is swallowed and leaves scroller null.
            if (scroller == null) {
                scroller = (OverScroller) Reflect.getFieldValue(this, "mScroller");
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        boolean result = super.onLayoutChild(parent, abl, layoutDirection);
        // Runs on the first layout only: containerHeight comes from the layout params, while
        // containerWidth is the width measured at that layout.
        if (pagerContainer == null) {
            pagerContainer = parent.findViewById(R.id.game_detail_pager_container);
            containerHeight = pagerContainer.getLayoutParams().height;
            containerWidth = pagerContainer.getWidth();
            pagerContainer.setPivotY(0);
        }
        return result;
    }
}
