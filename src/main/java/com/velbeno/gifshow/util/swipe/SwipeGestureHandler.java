/*
 * Turns raw touch events into a one-direction drag for its SwipeType and forwards it to registered
 * DragListeners as start, move and release callbacks. onInterceptTouch and onHandleTouch share the
 * down point, the last two raw positions and the fling data recorded by recordDown and the
 * GestureDetector. A swipe begins once movement along the configured axis reaches the touch slop
 * and is at least twice the cross-axis movement, unless the interceptor vetoes it. On release each
 * listener gets the horizontal offset, the fling flag, whether the last step moved in the swipe
 * direction and the horizontal velocity; the tracked positions are then zeroed.
 */
package com.velbeno.gifshow.util.swipe;

import static java.lang.Math.abs;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.util.ArraySet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.widget.SwipeLayout;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;

import java.util.Set;

/**
 * Handler for the gestures of a movement.
 * Reports drag progress to its {@link DragListener}s.
 */
public final class SwipeGestureHandler extends TouchHandler {

    /**
     * Used only to capture fling velocities through flingListener.
     */
    private GestureDetector gestureDetector;
    private int screenWidth;
    private int screenHeight;
    /**
     * Scaled touch slop in pixels; a swipe cannot start before the offset along the swipe axis
     * reaches it.
     */
    private float touchSlop;
    /**
     * Distance from a screen edge within which the down point counts as being at that edge.
     */
    private float edgeSlop;
    /**
     * Previous and latest raw positions
     */
    private float[] xPositions = new float[2];
    /**
     * Same layout as xPositions: index 0 is the previous raw y and index 1 the latest; after the
     * first move index 0 holds the down point.
     */
    private float[] yPositions = new float[2];
    /**
     * Set by flingListener; cleared on every down and every release.
     */
    private boolean flung;
    private float flingVelocityX;
    private float flingVelocityY;
    /**
     * Whether a swipe may be started
     */
    private boolean interceptable = true;
    /**
     * Flag to require swipe starts at the edge
     */
    private boolean requireEdge;
    /**
     * Its type selects the direction in every switch of this class.
     */
    public final SwipeParams params;
    /**
     * Raw coordinates of the last ACTION_DOWN; offsets, edge checks and quick flings are all
     * measured from this point.
     */
    private float downX;
    private float downY;
    /**
     * True once shouldStartSwipe accepts the gesture, and it stays true until the next down; while
     * true, acceptsEvent skips the layout's ignore check.
     */
    private boolean swiping = false;
    private boolean blocked = false;
    /**
     * Makes onDragStart fire only once per gesture, before the first onDragMove.
     */
    private boolean swipeStarted = false;
    private final GifshowActivity activity;
    private final SwipeLayout swipeLayout;
    /**
     * SwipeAnimator turns this off for the length of its settle animation, and acceptsEvent then
     * drops every event.
     */
    private boolean enabled = true;
    /**
     * Elapsed realtime of the down, read by isQuickFling.
     */
    private long downTime = 0L;
    private boolean initialized = false;
    /**
     * A set, so adding the same listener twice delivers each callback to it once.
     */
    private final Set<DragListener> listeners = new ArraySet<>();
    private final GestureDetector.SimpleOnGestureListener flingListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent last, MotionEvent first, float velocityX, float velocityY) {
            // Only the velocities are kept; the release branch reads them after the same up event
            // has gone through the detector.
            flung = true;
            flingVelocityX = velocityX;
            flingVelocityY = velocityY;
            return super.onFling(last, first, velocityX, velocityY);
        }
    };

    /**
     * @param activity    Main runtime activity, used for contextual runtime values to view
     * @param params      Params for this movement
     * @param swipeLayout Root view that this handler is associated with
     */
    public SwipeGestureHandler(@NonNull GifshowActivity activity, @NonNull SwipeParams params, @NonNull SwipeLayout swipeLayout) {
        this.activity = activity;
        this.params = params;
        this.swipeLayout = swipeLayout;
        // Reads the screen metrics now; the calls in the touch methods are no-ops after the first
        // one.
        ensureInitialized();
    }

    public final void addListener(DragListener listener) {
        this.listeners.add(listener);
    }

    public final void removeListener(DragListener listener) {
        this.listeners.remove(listener);
    }


    @Override
    public final boolean onInterceptTouch(MotionEvent event) {
        ensureInitialized();
        if (!acceptsEvent(event)) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both paths record the down, so whichever sees it first sets the shared gesture
                // state.
                recordDown(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                swipeStarted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true here lets this handler take over the rest of the gesture.
                swiping = shouldStartSwipe(event.getRawX() - downX, event.getRawY() - downY, event);
                break;
        }
        return swiping;
    }


    @Override
    public final boolean onHandleTouch(MotionEvent event) {
        ensureInitialized();
        if (!acceptsEvent(event)) {
            return false;
        }
        // Fed before the switch so an ACTION_UP fling has already set flung and the velocities
        // when the release branch reads them.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordDown(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A short flick that the detector reports below 500 px/s is given a velocity of
                // 500 when it covered more than 20 px within 600 ms of the down; for example,
                // moving from x 300 to 270 within 200 ms gives a distance of 30 and a velocity of
                // 500 in either direction.
                switch (params.type) {
                    case LEFT:
                    case RIGHT:
                        if (abs(flingVelocityX) < 500) {
                            if (isQuickFling(downX - event.getRawX())) {
                                flingVelocityX = 500.0f;
                            }
                        }
                        break;
                    case DOWN:
                        if (abs(flingVelocityY) < 500) {
                            if (isQuickFling(downY - event.getRawY())) {
                                flingVelocityY = 500.0f;
                            }
                        }
                        break;
                }

                // Listeners hear about a release only when a swipe actually started.
                if (swiping) {
                    // Measured from the last MOVE position, not from the up event, so a final jump
                    // in the up event doesn't change the offset.
                    float offset = xPositions[1] - downX;
                    boolean isNext = false;
                    switch (params.type) {
                        case LEFT:
                            // Compares the last two move positions: for LEFT, previous 200 and
                            // latest 180 gives true, and equal positions also count as true.
                            isNext = xPositions[1] <= xPositions[0];
                            break;
                        case RIGHT:
                            isNext = xPositions[1] >= xPositions[0];
                            break;
                        case DOWN:
                            isNext = yPositions[1] >= yPositions[0];
                            break;
                    }
                    final float ddX = offset * 1.0f;
                    final boolean finalFlung = flung;
                    final float finalXVelocity = flingVelocityX;
                    for (DragListener listener : listeners) {
                        listener.onDragRelease(this, ddX, finalFlung, isNext, finalXVelocity);
                    }
                    // Zeroed so stale positions cannot leak into the next gesture before
                    // recordDown seeds them.
                    xPositions[1] = xPositions[0] = 0.0f;
                    yPositions[1] = yPositions[0] = 0.0f;
                }
                // Cleared even when no swipe started, so a fling in an ignored gesture cannot
                // carry over.
                flung = false;
                swipeStarted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX();
                float y = event.getRawY();
                float dX = x - downX;
                float dY = y - downY;

                // Shifts the two-slot window: the latest position becomes the previous one.
                xPositions[0] = xPositions[1];
                xPositions[1] = x;
                yPositions[0] = yPositions[1];
                yPositions[1] = y;

                // The handle path can also start the swipe; once it has started, the test is
                // skipped.
                if (!swiping) {
                    swiping = shouldStartSwipe(dX, dY, event);
                }
                if (swiping) {
                    if (swiping && !swipeStarted) {
                        swipeStarted = true;
                        for (DragListener listener : listeners) {
                            listener.onDragStart();
                        }
                    }
                    // Offset of the latest raw x from the down x, negative when dragging left;
                    // SwipeAnimator adds it to its start translation and clamps the result at 0.
                    final float ddX = (xPositions[1] - downX) * 1.0f;
                    for (DragListener listener : listeners) {
                        listener.onDragMove(ddX);
                    }
                }
                break;
        }
        return swiping;
    }

    public final void setEnabled(boolean enabled) {
        new StringBuilder().append("setEnable ").append(enabled).append(params).toString();
        this.enabled = enabled;
    }

    /**
     * Starts a gesture: stores the down point and time and clears the swipe, fling and position
     * state left over from the previous gesture.
     */
    private void recordDown(MotionEvent event) {
        downTime = SystemClock.elapsedRealtime();
        downX = event.getRawX();
        downY = event.getRawY();
        swiping = false;
        swipeStarted = false;
        xPositions[0] = 0.0f;
        xPositions[1] = downX;
        yPositions[0] = 0.0f;
        yPositions[1] = downY;
        flung = false;
        flingVelocityX = 0.0f;
        flingVelocityY = 0.0f;
    }

    /**
     * Screen metrics and the slop values are read once; the detector is created only if missing.
     */
    private void ensureInitialized() {
        if (!initialized) {
            edgeSlop = TouchUtils.getEdgeSlopThreshold(activity);
            screenWidth = UiUtils.getActivityScreenWidth(activity);
            screenHeight = UiUtils.getRealScreenHeight(activity);
            touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
            if (gestureDetector == null) {
                gestureDetector = new GestureDetector(activity, flingListener);
            }
            initialized = true;
        }
    }

    private boolean acceptsEvent(MotionEvent event) {
        // Disabled or blocked handlers reject every event; an ongoing swipe is accepted even where
        // the layout would ignore the touch, so a drag is not dropped midway.
        if (!enabled || !swipeLayout.isEnabled() || blocked) {
            return false;
        } else if (swiping) {
            return true;
        } else if (swipeLayout.shouldIgnoreTouch(event)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Example for RIGHT with a slop of 16: x 30 and y 10 starts the swipe (30 >= 20, x > 0, 30 >=
     * 16), while x 30 and y 20 does not, because 30 < 40.
     */
    private boolean shouldStartSwipe(float x, float y, MotionEvent event) {
        if (!interceptable) {
            return false;
        }
        if (swiping) {
            return true;
        }
        // The interceptor is asked again on each move until the swipe starts; answering true
        // vetoes the start.
        if (interceptor != null && interceptor.onSwipeIntercept(isAtEdge(), params.type, event)) {
            return false;
        }
        float amount = 0f;
        boolean isTargetedDirection = false;
        switch (params.type) {
            case LEFT:
                isTargetedDirection = Math.abs(x) >= Math.abs(y) * 2.0f && x < 0;
                amount = x;
                break;
            case RIGHT:
                isTargetedDirection = Math.abs(x) >= Math.abs(y) * 2.0f && x > 0;
                amount = x;
                break;
            case DOWN:
                isTargetedDirection = Math.abs(y) >= Math.abs(x) * 2.0f && y > 0;
                amount = y;
                break;
        }
        final boolean thresholdMet = Math.abs(amount) >= touchSlop;
        return thresholdMet && isTargetedDirection && (!requireEdge || isAtEdge());
    }

    /**
     * Check if the down event was at the correct edge for the given swipe gesture type
     */
    private boolean isAtEdge() {
        // A LEFT swipe must begin near the right edge, RIGHT near the left edge and DOWN near the
        // top; for example, with a width of 1080 and an edge slop of 40, LEFT needs downX > 1040.
        switch (params.type) {
            case LEFT:
                return downX > screenWidth - edgeSlop;
            case RIGHT:
                return downX < edgeSlop;
            case DOWN:
                return downY < edgeSlop;
            default:
                return false;
        }
    }

    /**
     * True when the movement exceeds 20 px and less than 600 ms have passed since the down.
     */
    private boolean isQuickFling(float distance) {
        long MIN_FLING_DISTANCE = 20;
        long MAX_FLING_TIME = 600;
        return abs(distance) > MIN_FLING_DISTANCE && (SystemClock.elapsedRealtime() - downTime) < MAX_FLING_TIME;
    }

    /**
     * Listen for different parts of an active drag
     */
    public interface DragListener {

        /**
         * Invoked when the drag starts
         */
        public void onDragStart();

        /**
         * Called when the drag has moved
         *
         * @param offset Number of pixels since drag start (ie where to draw view for this event)
         */
        public void onDragMove(float offset);

        /**
         * Invoked when a drag is released.
         * The listener is responsible for the final result.
         *
         * @param handler        The handler that initiated this event
         * @param offset         Number of pixels since the drag started
         * @param flinged        True if the swipe was determined to be a fling
         * @param isNextFling    True if the last movement went in the swipe direction
         * @param flingDistanceX Horizontal fling velocity
         */
        public void onDragRelease(SwipeGestureHandler handler, float offset, boolean flinged, boolean isNextFling, float flingDistanceX);
    }
}
