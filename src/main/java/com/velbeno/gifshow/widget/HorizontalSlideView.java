package com.velbeno.gifshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A list row that slides left to show action buttons behind it. Its single child is a horizontal
 * row whose first view is the content (stretched to this view's width) and whose other views are
 * the actions. On release the row snaps open when it was dragged past offsetDelta of the actions'
 * width, else closed; opening tells the listener, so a list can close the row open before.
 */
public class HorizontalSlideView extends HorizontalScrollView {
    public interface OnSlideListener {
        void onSlide(HorizontalSlideView view);
    }

    public boolean mOpened;
    private OnSlideListener mOnSlideListener;
    private float mOffsetDelta = 0.5f;

    public HorizontalSlideView(Context context) {
        this(context, null);
    }

    public HorizontalSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.mOnSlideListener = listener;
    }

    /**
     * The share of the actions' width a drag must pass for the row to open, e.g. 0.33.
     */
    public void setOffsetDelta(float offsetDelta) {
        this.mOffsetDelta = offsetDelta;
    }

    public void open(boolean animate) {
        if (animate) {
            smoothScrollTo(getActionsWidth(), 0);
        } else {
            scrollTo(getActionsWidth(), 0);
        }
        mOpened = true;
        if (mOnSlideListener != null) {
            mOnSlideListener.onSlide(this);
        }
    }

    public void close(boolean animate) {
        if (animate) {
            smoothScrollTo(0, 0);
        } else {
            scrollTo(0, 0);
        }
        mOpened = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup row = (ViewGroup) getChildAt(0);
            if (row.getChildCount() > 0) {
                View content = row.getChildAt(0);
                ViewGroup.LayoutParams params = content.getLayoutParams();
                int width = MeasureSpec.getSize(widthMeasureSpec);
                if (params != null && width > 0 && params.width != width) {
                    params.width = width;
                    content.setLayoutParams(params);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        boolean handled = super.onTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int actionsWidth = getActionsWidth();
            if (actionsWidth > 0 && getScrollX() > actionsWidth * mOffsetDelta) {
                open(true);
            } else {
                close(true);
            }
            return true;
        }
        return handled;
    }

    private int getActionsWidth() {
        if (getChildCount() == 0) {
            return 0;
        }
        return Math.max(0, getChildAt(0).getWidth() - getWidth());
    }
}
