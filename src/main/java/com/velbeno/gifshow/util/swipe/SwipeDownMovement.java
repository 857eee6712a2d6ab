/*
 * Drives a drag-down-to-dismiss gesture for a page. Touches arrive through onInterceptTouch and
 * onHandleTouch, and once a mostly-downward drag passes the touch slop, updateSwipe moves and
 * shrinks the activity's content view, tints its parent by how far the drag has gone, and fades
 * the views around swipeView. On release the drag either springs back through animateReset or
 * finishes through animateDismiss, which shrinks the content onto a SwipeTarget from
 * SwipeFocusManager or fades the whole background out. Progress goes both to the SwipeListener
 * callback and to SwipeEvent posts on the default EventBus, with state 1 for start, 2 for dismiss
 * and 3 for reset. swipeView must be set before the first touch, because ensureViews looks up the
 * content view only when swipeView is present. The gesture flags are shared by both touch paths
 * and by the animations.
 */
package com.velbeno.gifshow.util.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.events.SwipeEvent;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.ColorUtils;
import com.velbeno.utility.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SwipeDownMovement extends TouchHandler implements SwipeMovement {
    private SwipeStyle style = SwipeStyle.NONE;

    private boolean swipeEnabled = true;
    /**
     * Gates canSwipe; isPendingLayout reports its inverse, and onLayoutDone sets it back to true
     * and refreshes the faded views.
     */
    private boolean ready = true;
    private GifshowActivity activity;
    /**
     * Parent of the content view; its background carries the overlay colour, and its alpha is what
     * fadeOut animates.
     */
    private View backgroundView;
    private View contentView;
    View swipeView;
    ImageView shadowView;
    private int contentWidth;
    private int contentHeight;
    /**
     * System touch slop in pixels, used both as the least downward travel that starts a swipe and
     * as the width of the left and right edge zones.
     */
    private float touchSlop;

    private float downX;
    private float downY;

    /**
     * Vertical gap between the top of swipeView and the status bar height, measured when a swipe
     * starts; animateDismiss uses it to adjust the target height and end offset.
     */
    private float statusBarHeight;

    private SwipeConfig swipeState;

    /**
     * Views around swipeView that fade as the drag grows; collectFadeViews rebuilds the list, and
     * resetViews locks on it.
     */
    private List<View> fadeViews = new ArrayList<>();
    /**
     * Backgrounds that were removed or replaced when a swipe started, keyed by view and put back
     * when the swipe resets.
     */
    private Map<View, Drawable> savedBackgrounds = new HashMap<>();
    private int startColor = Color.WHITE;
    /**
     * Background colour painted on views tagged for sync; setStartColor keeps it equal to
     * startColor.
     */
    private int syncColor = Color.WHITE;
    private int overlayColor = Color.TRANSPARENT;
    /**
     * Current scale of the content view; the release animators start from it, and it returns to 1
     * when a gesture ends.
     */
    private float scale = 1f;

    private boolean swiping = false;
    private boolean swipeStarted = false;
    /**
     * Copy of flinging taken at release; while it and springAllowed are both true, the next drag
     * is refused.
     */
    private boolean flungOnRelease;
    private boolean flinging;
    /**
     * Set once the fade views reach alpha 0, so updateFade stops writing them; each animateReset
     * frame clears it.
     */
    private boolean fadeComplete;
    private ColorUtils.ColorEvaluator colorEvaluator = new ColorUtils.ColorEvaluator();
    /**
     * Set by animateDismiss; while it is true, canSwipe fails and no touch is handled.
     */
    public boolean locked = false;

    SwipeListener callback;
    private SwipeInterceptor interceptor;
    private Handler handler = new Handler();
    /**
     * True while a scroll in a negative direction is in progress, as reported to
     * onScrollDirection.
     */
    private boolean springAllowed;
    /**
     * True during the 500 ms window in which updateSwipe refuses to start a swipe.
     */
    private boolean resetPending;

    public enum SwipeStyle {
        NONE(0),
        FADEOUT(1),
        SPRING(2),
        SPRING_AND_CORNER(3);

        private int mStyle = 0;

        SwipeStyle(int style) {
            mStyle = style;
        }

        public int getStyle() {
            return mStyle;
        }

        /**
         * Maps a stored int back to a style; any value other than 1, 2 or 3, for example 5, gives
         * NONE.
         */
        public static SwipeStyle valueOf(int style) {
            return style == FADEOUT.getStyle() ? FADEOUT : style == SPRING.getStyle() ? SPRING : style == SPRING_AND_CORNER.getStyle() ? SPRING_AND_CORNER : NONE;
        }
    }

    // the view the content shrinks into when released with a spring style
    public interface SwipeTarget {
        boolean isReady();

        int[] getLocation();

        int[] getSize();
    }

    public SwipeDownMovement(GifshowActivity activity) {
        this.activity = activity;
        // The preference is read once here, so a later change does not reach this instance.
        swipeEnabled = AppPreferences.isEnablePhotoDetailDrag();
        swipeState = new SwipeConfig(0, SwipeType.DOWN);
    }

    @Override
    public void setStyle(SwipeStyle style) {
        this.style = style;
    }

    @Override
    public void setSwipeState(SwipeConfig state) {
        this.swipeState = state;
    }

    @Override
    public void setSwipeView(View swipeView) {
        this.swipeView = swipeView;
    }

    @Override
    public void setShadowView(ImageView shadowImage) {
        this.shadowView = shadowImage;
    }

    @Override
    public void setCallback(SwipeListener callback) {
        this.callback = callback;
    }

    @Override
    public void setInterceptor(SwipeInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void setStartColor(int startColor) {
        // Both colours take the same value, so tagged views and the overlay begin in the same
        // colour.
        this.startColor = startColor;
        this.syncColor = startColor;
    }

    @Override
    public void onScrollDirection(int direction, int state) {
        // state 0: scrolling is idle
        if (state == 0) {
            // The flag stays set for 500 ms after scrolling goes idle, so a drag that starts in
            // that window still sees the scroll's permission.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    springAllowed = false;
                }
            }, 500);
        } else {
            // Only a negative direction allows the spring: direction -1 sets the flag, and 1
            // clears it.
            springAllowed = direction < 0;
        }
    }

    @Override
    public void resetViews() {
        // Keeps the current fade level: it reads the alpha of the first old fade view (1 when
        // there are none), rebuilds the list, then applies that alpha to the new views.
        synchronized (fadeViews) {
            float alpha = CollectionUtils.isEmpty(fadeViews) ? 1 : fadeViews.get(0).getAlpha();
            collectFadeViews();
            setFadeAlpha(alpha);
        }
    }

    @Override
    public boolean isSwiping() {
        return swiping;
    }

    @Override
    public boolean onInterceptTouch(MotionEvent event) {
        ensureViews();
        if (canSwipe()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    swiping = false;
                    swipeStarted = false;
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    swipeStarted = false;
                    scale = 1f;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Interception only reports whether the drag qualifies; the content is moved
                    // by onHandleTouch.
                    swiping = shouldStartSwipe(event.getRawX() - downX, event.getRawY() - downY, event);
                    break;
                }
            }
            return swiping;
        }
        return false;
    }

    private GestureDetector gestureDetector;

    @Override
    public boolean onHandleTouch(MotionEvent event) {
        ensureViews();
        if (canSwipe()) {
            // Fed before the switch, so on ACTION_UP the fling listener has already set flinging
            // when the release is judged. The detector exists here because it is created in the
            // same step that sets backgroundView, which canSwipe requires.
            gestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    swiping = false;
                    swipeStarted = false;
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Applies the release event's final position before reset or dismiss is
                    // chosen.
                    updateSwipe(event);

                    flungOnRelease = flinging;

                    if (swiping) {
                        // A fling dismisses with less travel. With contentHeight 2000, a fling
                        // needs 400 px of vertical distance from the down point and a plain
                        // release needs 600 px; anything shorter springs back.
                        if (flinging) {
                            if (Math.abs(event.getRawY() - downY) < 0.2f * contentView.getHeight()) {
                                animateReset();
                            } else {
                                animateDismiss();
                            }
                        } else if (Math.abs(event.getRawY() - downY) < 0.3f * contentView.getHeight()) {
                            animateReset();
                        } else {
                            animateDismiss();
                        }
                    }
                    // Cleared only after the animations are built, because animateReset and the
                    // spring animator read scale as their start value.
                    swipeStarted = false;
                    scale = 1f;
                    flinging = false;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    updateSwipe(event);
                    break;
                }
            }
            return swiping;
        }
        return false;
    }

    private void ensureViews() {
        // Runs only until contentView is set, so the width, height and slop read here are kept for
        // the life of this object.
        if (contentView == null && swipeView != null) {
            contentView = activity.findViewById(android.R.id.content);
            if (contentView != null && contentView.getParent() instanceof View) {
                backgroundView = (View) contentView.getParent();

                contentWidth = contentView.getWidth();
                contentHeight = contentView.getHeight();
                ViewConfiguration configuration = ViewConfiguration.get(contentView.getContext());
                touchSlop = configuration.getScaledTouchSlop();

                if (gestureDetector == null) {
                    gestureDetector = new GestureDetector(contentView.getContext(), flingListener);
                }
            }
        }
    }

    private boolean canSwipe() {
        return swipeEnabled && ready && style != SwipeStyle.NONE && contentView != null && backgroundView != null && !locked;
    }

    /**
     * Once swiping is true, it stays true for the gesture. Otherwise the interceptor may veto
     * first. Then the drag must go down by more than the slop and be more vertical than
     * horizontal: with slop 16, dx 5 and dy 20 start a swipe, but dx 25 and dy 20 do not.
     */
    private boolean shouldStartSwipe(float dx, float dy, MotionEvent event) {
        if (!swiping) {
            // whether the touch started at the left or right edge
            boolean fromEdge = this.downX <= touchSlop || this.downX >= contentWidth - touchSlop;
            if (interceptor != null && interceptor.onSwipeIntercept(fromEdge, swipeState.type, event)) {
                return false;
            }
            if (dy > touchSlop && Math.abs(dx) < Math.abs(dy)) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Called for each move and for the release. While resetPending is set, no swipe can start;
     * once swiping, the content's translation equals the raw offset from the down point.
     */
    private void updateSwipe(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        float dx = x - downX;
        float dy = y - downY;

        if (resetPending) {
            swiping = false;
        } else {

            if (!swiping) {
                swiping = shouldStartSwipe(dx, dy, event);
            }
            if (swiping) {
                // If the last release was a fling and the scroll's spring flag is still set, the
                // drag is refused, and a 500 ms window blocks new starts.
                if (flungOnRelease && springAllowed) {
                    swiping = false;
                    if (!resetPending) {
                        resetPending = true;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                springAllowed = false;
                                resetPending = false;
                            }
                        }, 500);
                    }
                } else {
                    springAllowed = false;

                    // start swipe
                    startSwipe();
                    // translate and scale the target view

                    int[] location = new int[2];
                    contentView.getLocationOnScreen(location);

                    contentView.setTranslationX(dx);
                    float translationY = contentView.getTranslationY();
                    contentView.setTranslationY(dy);
                    translationY = contentView.getTranslationY();
                    // Scale drops by 0.6 of the drag's share of content height: with contentHeight
                    // 2000 and translationY 500, scale is 1 - 0.15 = 0.85. An upward drag would
                    // give more than 1, so it is capped.
                    scale = (100 - .6f * translationY * 100 / contentHeight) / 100f;
                    scale = Math.min(1f, scale);
                    contentView.setScaleX(scale);
                    contentView.setScaleY(scale);

                    // Uses the same 0.6 ratio, clamped to [0, 1], to pick the overlay colour
                    // between startColor and 0; a 500 px drag on a height of 2000 gives 0.15.
                    float reachRatio = Math.max(0, Math.min(1, Math.abs(translationY) * .6f * 100 / contentHeight / 100f));
                    int color = colorEvaluator.evaluate(reachRatio, startColor, 0);

                    setOverlayColor(color);

                    updateFade(Math.abs(translationY));

                    float progress = (1 - Math.min(Math.abs(event.getRawY() - downY), contentHeight * 0.5f) * 0 / (contentHeight * 0.5f));
                    SwipeEvent swipeEvent = SwipeEvent.obtain(swipeState);
                    swipeEvent.progress = progress;
                    EventBus.getDefault().post(swipeEvent);
                }

            }
        }
    }

    /**
     * Returns the content to scale 1 and zero offset over 200 ms, linearly. Only the translationY
     * animator carries listeners, so the fade and the end handling follow the vertical return
     * while the other three animators run alongside it.
     */
    private void animateReset() {

        springAllowed = false;

        flungOnRelease = false;

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new LinearInterpolator());
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentView, "scaleX", scale, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentView, "scaleY", scale, 1f);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(contentView, "translationX", contentView.getTranslationX(), 0f);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(contentView, "translationY", contentView.getTranslationY(), 0f);

        translationY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation != null && animation.getAnimatedValue() instanceof Float) {
                    // Fading is re-enabled on each frame, so views reappear as the offset shrinks;
                    // a negative offset clamps to alpha 1.
                    fadeComplete = false;
                    updateFade((float) animation.getAnimatedValue());
                }
            }
        });
        translationY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onSwipeCancel();
                }
                SwipeEvent swipeEvent = SwipeEvent.obtain(swipeState);
                swipeEvent.state = 3; // reset
                EventBus.getDefault().post(swipeEvent);
                // Puts back each background that collectFadeViews removed or replaced, then clears
                // the overlay.
                if (!savedBackgrounds.isEmpty()) {
                    for (View view : savedBackgrounds.keySet()) {
                        view.setBackgroundDrawable(savedBackgrounds.get(view));
                    }
                }
                setOverlayColor(Color.TRANSPARENT);
            }
        });

        animatorSet.play(scaleX).with(scaleY).with(translationX).with(translationY);
        animatorSet.start();
    }

    private void animateDismiss() {
        // swiping is forced true so that startSwipe's guard passes; startSwipe does nothing if the
        // start was already reported.
        locked = true;

        swiping = true;
        // start swipe
        startSwipe();

        if (style == SwipeStyle.SPRING || style == SwipeStyle.SPRING_AND_CORNER) {

            EventBus.getDefault().post(SwipeEvent.obtain(swipeState));


            // Passing the full fade distance drives the fade views straight to alpha 0.
            updateFade(.2f * contentHeight);

            SwipeFocusManager target = SwipeFocusManager.getInstance(swipeState.position);
            // Falls back to the background fade when there is no focus manager, no target, or a
            // target that is not ready.
            if (target == null || target.swipeTarget == null || !target.swipeTarget.isReady()) {
                fadeOut();
            } else {

                int[] location = target.swipeTarget.getLocation();
                float endX = location[0];
                float endY = location[1] - UiUtils.getStatusBarHeight(contentView.getContext());
                float vScale = 1f;
                // vScale stretches the target height when swipeView is shorter than the content:
                // contentHeight 2000 and a swipeView of 1600 give 1.25, so a 400 px target counts
                // as 500 px. Otherwise, with a positive statusBarHeight, the ratio uses the window
                // content height minus that gap.
                if (swipeView != null && swipeView.getHeight() > 0) {
                    if (swipeView.getHeight() < contentHeight) {
                        vScale = contentHeight * 1f / swipeView.getHeight();
                    } else if (statusBarHeight > 0) {
                        vScale = contentHeight * 1f / (UiUtils.getContentView(activity.getWindow()).getHeight() - statusBarHeight);
                    }
                }

                int[] size = target.swipeTarget.getSize();
                int tw = size[0];
                int th = (int) (size[1] * vScale);
                float targetScaleX = tw * 1f / contentWidth;
                float targetScaleY = th * 1f / contentHeight;
                // The offset applies only when vScale changed, lifting the end point by the status
                // bar gap scaled to the target.
                float offset = vScale == 1 ? 0 : (statusBarHeight * targetScaleY);
                // Places the content's centre on the target's centre. With contentWidth 1080, tw
                // 360 and endX 100, dismissX = 100 - (540 - 180) = -260, so the centre moves from
                // 540 to 280, which is 100 + 180. Both halves use integer division.
                float dismissX = endX - (contentWidth / 2 - tw / 2);
                float dismissY = endY - offset - (contentHeight / 2 - th / 2);

                SpringBackAnimator spring = new SpringBackAnimator();
                spring.animateRelease(targetScaleX, targetScaleY, dismissX, dismissY, endX, endY);
            }
        } else if (style == SwipeStyle.FADEOUT) {
            fadeOut();
        }
    }

    /**
     * Fades the whole background view, which holds the content, to 0 over 200 ms, then reports the
     * dismiss and finishes.
     */
    private void fadeOut() {
        EventBus.getDefault().post(SwipeEvent.obtain(swipeState));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new LinearInterpolator());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(backgroundView, "alpha", backgroundView.getAlpha(), 0);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                SwipeEvent swipeEvent = SwipeEvent.obtain(swipeState);
                swipeEvent.state = 2; // dismiss
                EventBus.getDefault().post(swipeEvent);
                if (callback != null) {
                    callback.onSwipeFinish(SwipeType.DOWN);
                }
            }
        });
        animatorSet.play(alpha);
        animatorSet.start();
    }

    private void startSwipe() {
        // Runs once per gesture; swipeStarted blocks repeats until a down event or a release
        // clears it.
        if (swiping && !swipeStarted) {
            // notify start
            swipeStarted = true;

            setOverlayColor(startColor);

            SwipeEvent swipeEvent = SwipeEvent.obtain(swipeState);
            swipeEvent.state = 1; // start
            EventBus.getDefault().post(swipeEvent);
            // Fade views and backgrounds are captured here at the start, so a reset can restore
            // them.
            collectFadeViews();

            if (swipeView != null) {
                int[] location = new int[2];
                swipeView.getLocationOnScreen(location);
                // The absolute value keeps the gap non-negative.
                statusBarHeight = Math.abs(location[1] - UiUtils.getStatusBarHeight(GifshowApplication.getAppContext()));
            }

            if (callback != null) {
                callback.onSwipeStart(SwipeType.DOWN);
            }
        }
    }

    private void setOverlayColor(int color) {
        overlayColor = color;
        // overlayColor is remembered so the spring animator can start its background fade from the
        // current tint.
        backgroundView.setBackgroundColor(overlayColor);
    }

    /**
     * Strips the background from each ancestor of swipeView except backgroundView, so the overlay
     * colour on backgroundView shows behind swipeView. It then gathers the visible views beside
     * that ancestor chain under the content view and paints the tagged ones with syncColor; both
     * removed and replaced backgrounds go into savedBackgrounds.
     */
    private void collectFadeViews() {
        fadeViews.clear();
        if (swipeView != null) {
            List<ViewGroup> parents = new ArrayList<>();
            collectParents(parents, swipeView);

            savedBackgrounds.clear();
            // remove all background from parents and collect them to restore later
            if (!CollectionUtils.isEmpty(parents)) {
                for (View view : parents) {
                    if (view != backgroundView) {
                        savedBackgrounds.put(view, view.getBackground());
                        view.setBackgroundDrawable(null);
                    }
                }
            }

            // collect all the views
            if (contentView instanceof ViewGroup) {
                collectChildFadeViews(parents, (ViewGroup) contentView);
            }

            // give tagged views the synced background color, keeping the old one to restore later
            if (!CollectionUtils.isEmpty(fadeViews)) {
                for (View view : fadeViews) {
                    if (view.getTag(R.id.swipe_down_uncle_sync_background) != null) {
                        savedBackgrounds.put(view, view.getBackground());
                        view.setBackgroundColor(syncColor);
                    }
                }
            }
        }
    }

    /**
     * Walks up from view, adding each ViewGroup parent, and stops at the first parent that is not
     * a ViewGroup.
     */
    private void collectParents(List<ViewGroup> parents, View view) {
        while (view.getParent() instanceof ViewGroup) {
            parents.add((ViewGroup) view.getParent());
            view = (ViewGroup) view.getParent();
        }
    }

    /**
     * Descends only along swipeView's ancestor chain. A group on the chain is opened, a child on
     * the chain is descended into, and every other child except swipeView is collected whole. If
     * the starting group is not on the chain, it is collected as one view.
     */
    private void collectChildFadeViews(List<ViewGroup> parents, ViewGroup parent) {
        if (parent != null && parent != swipeView) {
            boolean parentListed = parents.contains(parent);
            if (!parentListed) {
                collectFadeView(parent);
            } else {
                if (parent.getChildCount() > 0) {
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        View child = parent.getChildAt(i);

                        if (child != swipeView) {
                            if (child instanceof ViewGroup && parents.contains(child)) {
                                collectChildFadeViews(parents, (ViewGroup) child);
                            } else {
                                collectFadeView(child);
                            }
                        }
                    }
                }
            }
        }
    }

    private void collectFadeView(View parent) {
        // Hidden views and views tagged to skip the fade are left out.
        if (parent != null && parent.getVisibility() == View.VISIBLE && parent.getTag(R.id.swipe_down_ignore_fade) == null) {
            fadeViews.add(parent);
        }
    }

    /**
     * Maps drag distance to alpha over 0.2 of contentHeight. With a height of 2000 the range is
     * 400 px, so 200 px gives 0.5, and 400 px or more gives 0, which sets fadeComplete and stops
     * later updates.
     */
    private void updateFade(float height) {
        if (!CollectionUtils.isEmpty(fadeViews) && !fadeComplete) { // views left to fade out
            float endY = .2f * contentHeight;
            float alpha = 1 - Math.max(0, Math.min(1, height * 100f / endY / 100f));
            if (alpha == 0) {
                fadeComplete = true;
            }
            setFadeAlpha(alpha);
        }
    }

    private void setFadeAlpha(float alpha) {
        for (View view : fadeViews) {
            if (view.getAlpha() != alpha) {
                view.setAlpha(alpha);
            }
        }
    }

    /**
     * Only records that a fling happened; onHandleTouch reads the flag on release.
     */
    private GestureDetector.SimpleOnGestureListener flingListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            flinging = true;
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    };

    class SwipeReleaseAnimator {
        void animateRelease(float sx, float sy, float dx, float dy, float ex, float ey) {
        }
    }

    class SpringBackAnimator extends SwipeReleaseAnimator {

        @Override
        void animateRelease(float sx, float sy, float dx, float dy, float ex, float ey) {
            super.animateRelease(sx, sy, dx, dy, ex, ey);

            int springBase = 200; //基础时间 弹簧效果
            float maxSpringDownDy = contentHeight / 2;
            float actualYDistance = Math.min(Math.abs(dy - contentView.getTranslationY()), maxSpringDownDy);
            // Duration grows with the remaining vertical travel, capped at half the content
            // height. A height of 2000 gives a 1000 px cap, so 500 px of travel adds 25 ms to 200,
            // and 1000 px or more gives 250 ms.
            int springDuration = (int) (actualYDistance * 50 * 1.0f / (maxSpringDownDy * 1.0f) + springBase);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(springDuration);
            animatorSet.setInterpolator(new DecelerateInterpolator());

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentView, "scaleX", scale, sx);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentView, "scaleY", scale, sy);
            ObjectAnimator translationX = ObjectAnimator.ofFloat(contentView, "translationX", contentView.getTranslationX(), dx);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(contentView, "translationY", contentView.getTranslationY(), dy);
            ObjectAnimator background = ObjectAnimator.ofInt(backgroundView, "backgroundColor", overlayColor, Color.TRANSPARENT);
            background.setEvaluator(new ColorUtils.ColorEvaluator());
            translationY.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Rounded corners apply only for SPRING_AND_CORNER on API 21 and above, where
                    // outline clipping exists.
                    if (style == SwipeStyle.SPRING_AND_CORNER && swipeView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        int corner = swipeView.getResources().getDimensionPixelSize(R.dimen.home_page_item_swpie_corners);
                        swipeView.setOutlineProvider(new RoundedOutlineProvider(corner));
                        swipeView.setClipToOutline(true);
                    }

                    SwipeEvent swipeEvent = SwipeEvent.obtain(swipeState);
                    swipeEvent.state = 2; // dismiss
                    EventBus.getDefault().post(swipeEvent);

                    // Hides the shadow and swipeView and reports finish 50 ms after the dismiss
                    // event is posted.
                    backgroundView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (shadowView != null) {
                                shadowView.setAlpha(0f);
                            }
                            if (swipeView != null) {
                                swipeView.setAlpha(0f);
                            }
                            if (callback != null) {
                                callback.onSwipeFinish(SwipeType.DOWN);
                            }
                        }
                    }, 50);
                }
            });

            AnimatorSet.Builder builder = animatorSet.play(scaleX).with(scaleY).with(translationX).with(translationY).with(background);

            if (shadowView != null && swipeView != null) {
                // Runs from 0 to 1.2 and is capped at 1, so the shadow reaches full alpha before
                // the set ends and holds there while swipeView fades to half.
                ValueAnimator progress = ValueAnimator.ofFloat(0, 1.2f);
                progress.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float progress = Math.min(1f, (Float) animation.getAnimatedValue());
                        if (progress != shadowView.getAlpha()) {
                            shadowView.setAlpha(progress);
                        }
                    }
                });
                ObjectAnimator swipeAlpha = ObjectAnimator.ofFloat(swipeView, "alpha", 1, .5f);
                builder.with(progress).with(swipeAlpha);
            }

            animatorSet.start();
        }
    }

    final class RoundedOutlineProvider extends ViewOutlineProvider {

        private float radius;

        public RoundedOutlineProvider(float radius) {
            this.radius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            // Clips to a rounded rectangle as wide as the view and at most contentHeight tall.
            Rect rect = new Rect(0, 0, view.getWidth(), Math.min(view.getHeight(), contentHeight));
            outline.setRoundRect(rect, radius);
        }
    }

    /** True while the page waits for its list to lay out before it can be swiped. */
    public boolean isPendingLayout() {
        return !ready;
    }

    /** The list has laid out: swiping may start, fading the views now on screen. */
    public void onLayoutDone() {
        ready = true;
        resetViews();
    }
}
