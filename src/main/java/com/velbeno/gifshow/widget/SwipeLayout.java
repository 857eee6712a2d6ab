package com.velbeno.gifshow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.velbeno.gifshow.util.swipe.TouchHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The root an activity's content is wrapped in for swipe gestures. With a swipe handler set, the
 * handler chain gets the touches, scrolling and drawing; without one, a horizontal swipe in an
 * allowed direction tells the OnSwipedListener. Touches that start on an ignored view (or seek
 * bar), or at the screen edge while edges are ignored, are no swipes.
 */
public class SwipeLayout extends FrameLayout {

    public enum Direction {
        LEFT, RIGHT, BOTH
    }

    public interface OnSwipedListener {
        default void onRightSwiped() {
        }

        default void onLeftSwiped() {
        }

        default void onSwipeStarted() {
        }

        default void onSwipeFinished() {
        }

        /** A quick right swipe shorter than a swipe's distance. */
        default void onRightFlung() {
        }

        /** A quick left swipe shorter than a swipe's distance. */
        default void onLeftFlung() {
        }
    }

    private final List<View> mIgnoredViews = new ArrayList<>();
    private final Rect mRect = new Rect();
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final float mEdgeSize;
    private OnSwipedListener mOnSwipedListener;
    private TouchHandler mSwipeHandler;
    private Direction mDirection = Direction.RIGHT;
    private boolean mIgnoreEdge = true;
    private boolean mTracking;
    private boolean mSwiping;
    private float mDownX;
    private float mDownY;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMinFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 4;
        mEdgeSize = 16 * getResources().getDisplayMetrics().density;
    }

    public void setOnSwipedListener(OnSwipedListener listener) {
        mOnSwipedListener = listener;
    }

    /**
     * Hands touches, scrolling and drawing to the handler chain in place of the built-in swipe.
     */
    public void setSwipeHandler(TouchHandler handler) {
        mSwipeHandler = handler;
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    /**
     * With true (the default) a touch starting within the screen edge is no swipe.
     */
    public void setIgnoreEdge(boolean ignoreEdge) {
        mIgnoreEdge = ignoreEdge;
    }

    public void addIgnoredView(View view) {
        if (!mIgnoredViews.contains(view)) {
            mIgnoredViews.add(view);
        }
    }

    public void removeIgnoredView(View view) {
        mIgnoredViews.remove(view);
    }

    /** A seek bar is dragged, not swiped: touches on it are ignored. */
    public void addSeekBar(View seekBar) {
        addIgnoredView(seekBar);
    }

    public void removeSeekBar(View seekBar) {
        removeIgnoredView(seekBar);
    }

    /**
     * Whether the touch starts on a shown ignored view, or at the edge while edges are ignored.
     */
    public boolean shouldIgnoreTouch(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        for (View view : mIgnoredViews) {
            if (view.isShown() && view.getGlobalVisibleRect(mRect) && mRect.contains(x, y)) {
                return true;
            }
        }
        return mIgnoreEdge && (event.getRawX() < mEdgeSize
                || event.getRawX() > getResources().getDisplayMetrics().widthPixels - mEdgeSize);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mSwipeHandler != null) {
            return mSwipeHandler.interceptTouch(ev) || super.onInterceptTouchEvent(ev);
        }
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mTracking = !shouldIgnoreTouch(ev);
                mSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTracking && !mSwiping && isSwipeStart(ev.getRawX() - mDownX, ev.getRawY() - mDownY)) {
                    mSwiping = true;
                    if (mOnSwipedListener != null) {
                        mOnSwipedListener.onSwipeStarted();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                break;
            default:
                break;
        }
        return mSwiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mSwipeHandler != null) {
            return mSwipeHandler.handleTouch(ev) || super.onTouchEvent(ev);
        }
        if (!mSwiping) {
            boolean handled = super.onTouchEvent(ev);
            if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
                onInterceptTouchEvent(ev);
            }
            return handled || (mTracking && isEnabled());
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mSwiping = false;
            mTracking = false;
            float dx = ev.getRawX() - mDownX;
            if (mOnSwipedListener != null) {
                if (action == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4f) {
                    if (dx > 0) {
                        mOnSwipedListener.onRightSwiped();
                    } else {
                        mOnSwipedListener.onLeftSwiped();
                    }
                } else if (action == MotionEvent.ACTION_UP && ev.getEventTime() > ev.getDownTime()
                        && Math.abs(dx) * 1000f / (ev.getEventTime() - ev.getDownTime()) > mMinFlingVelocity) {
                    if (dx > 0) {
                        mOnSwipedListener.onRightFlung();
                    } else {
                        mOnSwipedListener.onLeftFlung();
                    }
                }
                mOnSwipedListener.onSwipeFinished();
            }
        }
        return true;
    }

    private boolean isSwipeStart(float dx, float dy) {
        if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy) * 2) {
            return false;
        }
        return mDirection == Direction.BOTH
                || (mDirection == Direction.RIGHT && dx > 0)
                || (mDirection == Direction.LEFT && dx < 0);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mSwipeHandler != null) {
            mSwipeHandler.computeScroll();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSwipeHandler != null) {
            mSwipeHandler.draw(canvas);
        }
    }
}
