package com.velbeno.gifshow.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The home pages' ViewPager: swiping can be turned off as a whole, or only towards the next page
 * (left) or the previous one (right).
 */
public class HomeViewPager extends ViewPager {
    private boolean mScrollable = true;
    private boolean mEnableSwipeLeft = true;
    private boolean mEnableSwipeRight = true;
    private float mDownX;

    public HomeViewPager(Context context) {
        super(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    /** Whether a swipe to the left (to the next page) turns the page. */
    public HomeViewPager setEnableSwipeLeft(boolean enable) {
        mEnableSwipeLeft = enable;
        return this;
    }

    /** Whether a swipe to the right (to the previous page) turns the page. */
    public HomeViewPager setEnableSwipeRight(boolean enable) {
        mEnableSwipeRight = enable;
        return this;
    }

    private boolean allows(MotionEvent ev) {
        if (!mScrollable) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - mDownX;
            return !(dx < 0 && !mEnableSwipeLeft) && !(dx > 0 && !mEnableSwipeRight);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return allows(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return allows(ev) && super.onTouchEvent(ev);
    }
}
