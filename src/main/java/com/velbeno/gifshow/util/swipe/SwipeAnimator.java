package com.velbeno.gifshow.util.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.Interpolator;

import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.UiUtils;

/**
 * Animates dragging/scrolling views at the current position
 * of current swipe motion
 */
public final class SwipeAnimator implements SwipeGestureHandler.DragListener {

    private final Interpolator interpolator = SwipeInterpolator.INSTANCE;
    private View view;
    public float startTranslation;
    private int screenWidth;
    private SwipeType type;
    private SwipeListener listener;


    /**
     * Screen width is read once here and reused for every release decision. If DimenUtils reports
     * 0, the activity's own width is used instead.
     */
    public SwipeAnimator(SwipeType type, View swipeView, Activity activity, SwipeListener listener) {
        this.type = type;
        this.view = swipeView;
        this.screenWidth = DimenUtils.getScreenWidth();
        if (screenWidth == 0) {
            screenWidth = UiUtils.getActivityScreenWidth(activity);
        }
        // Captured once at construction. Every drag offset is added to this value, and a cancel
        // always animates back to it.
        this.startTranslation = view.getTranslationX();
        this.listener = listener;
    }

    @Override
    public final void onDragStart() {
        if (listener != null) {
            listener.onSwipeStart(type);
        }
    }

    @Override
    public final void onDragMove(float offset) {
        // The offset is measured from touch down, not from the previous move, so the view tracks
        // the finger's total displacement.
        float translationX = startTranslation + offset;
        // Never translate below 0
        translationX = translationX < 0 ? 0 : translationX;
        // Skips redundant view updates, for example while the clamp holds the value at 0.
        if (view.getTranslationX() != translationX) {
            setTranslation(translationX);
        }
    }

    @Override
    public final void onDragRelease(SwipeGestureHandler handler, float offset, boolean flinged, boolean isNext, float flingDistance) {
        boolean isValidSwipe;
        // A fling decides by the direction of the last movement alone, however far the view
        // travelled. Without a fling, the drag must cover at least half the screen in the swipe
        // direction, e.g. 540 px on a 1080 px wide screen. Other types never finish without a
        // fling.
        if (flinged) {
            isValidSwipe = isNext;
        } else {
            switch (type) {
                case LEFT:
                    isValidSwipe = offset < 0 && Math.abs(offset) >= screenWidth * 0.5f;
                    break;
                case RIGHT:
                    isValidSwipe = offset > 0 && Math.abs(offset) >= screenWidth * 0.5f;
                    break;
                default:
                    isValidSwipe = false;
            }
        }
        // Only a fling passes its velocity on to the animation
        int distance = flinged ? (int) flingDistance : 0;
        if (isValidSwipe) {
            animateFinish(handler, distance);
        } else {
            animateCancel(handler, distance);
        }
    }

    /**
     * Animate the view back to where it started
     *
     * @param handler GestureHandler to disable during animation
     * @param distance fling velocity, or 0 when not flung
     */
    private void animateCancel(final SwipeGestureHandler handler, int distance) {
        // The gesture handler is disabled while the view animates, so a new touch cannot start a
        // drag mid-animation. It is re-enabled when the animation ends.
        boolean animated = animateTo(startTranslation, distance, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                handler.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                handler.setEnabled(true);
                notifyCancel();

            }
        });
        // animateTo starts nothing when the view already sits at the target, so the cancel must be
        // reported here or listeners would never hear of it.
        if (!animated) {
            notifyCancel();
        }
    }

    /**
     * Animate the view to its finish position
     *
     * @param handler GestureHandler to disable during animation
     * @param distance fling velocity, or 0 when not flung
     */
    private void animateFinish(final SwipeGestureHandler handler, int distance) {
        // LEFT finishes at translation 0. RIGHT finishes a full screen width to the right. Any
        // other type stays at 0.
        float finishPosition = 0;
        switch (type) {
            case LEFT:
                break;
            case RIGHT:
                finishPosition = screenWidth;
                break;
        }
        boolean animated = animateTo(finishPosition, distance, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                handler.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                handler.setEnabled(true);
                notifyFinish();
            }
        });
        // Same as in animateCancel: with no animation, the finish is reported directly.
        if (!animated) {
            notifyFinish();
        }
    }

    /**
     * The listener may be null, in which case nothing is reported.
     */
    void notifyFinish() {
        if (listener != null) {
            listener.onSwipeFinish(type);
        }
    }

    void notifyCancel() {
        if (listener != null) {
            listener.onSwipeCancel();
        }
    }

    /**
     * Calculates animation duration based on fling velocity and distance to target,
     * capped at 300ms.
     * @param target Target position to animate to
     * @param flingDistance Fling velocity, or 0 to use the maximum duration
     * @param listener listener for the animation
     * @return True if the view is being animated, false if at the position already
     */
    private boolean animateTo(float target, int flingDistance, Animator.AnimatorListener listener) {
        // Exact float comparison. Returning false means no animator listener callback will ever
        // run.
        if (view.getTranslationX() == target) {
            return false;
        }
        flingDistance = Math.abs(flingDistance);
        float translationX = view.getTranslationX();
        float absDistance = Math.abs(translationX - target);

        long duration = 300;
        if (flingDistance > 0) {
            // Duration is twice the time needed to cover the distance at the fling speed. For
            // example, 540 px at 7200 px/s gives 75 ms, doubled to 150 ms. At 3600 px/s it gives
            // 300 ms, and slower flings are capped at 300 ms.
            duration = 2 * Math.round(Math.abs(((absDistance / flingDistance)) * 1000));
        }
        duration = Math.min(duration, 300);
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(translationX, target);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(interpolator);
        // Each frame goes through setTranslation, the same path a drag move uses.
        valueAnimator.addUpdateListener(new SwipeTranslationListener(this));
        valueAnimator.addListener(listener);
        valueAnimator.start();
        return true;
    }


    void setTranslation(float offset) {
        view.setTranslationX(offset);
    }
}
