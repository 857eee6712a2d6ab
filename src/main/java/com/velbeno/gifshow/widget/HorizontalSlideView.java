package com.velbeno.gifshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A list row that slides left to show the actions laid out after it (its single child holds the
 * row, as wide as the list, then the actions). Let go past the offset delta (a share of the
 * actions' width) it snaps open, else it snaps closed. The listener hears of each slide that
 * starts, so a list can close the row that was open before.
 */
public class HorizontalSlideView extends HorizontalScrollView {

    /** Told when the user starts sliding a row. */
    public interface OnSlideListener {
        void onSlide(HorizontalSlideView view);
    }

    public boolean opened;
    private OnSlideListener mOnSlideListener;
    private float mOffsetDelta = 0.5f;

    public HorizontalSlideView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
    }

    public HorizontalSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public void setOnSlideListener(OnSlideListener listener) {
        mOnSlideListener = listener;
    }

    /** The share (0..1) of the actions' width past which a released row opens. */
    public void setOffsetDelta(float offsetDelta) {
        mOffsetDelta = offsetDelta;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && mOnSlideListener != null) {
            mOnSlideListener.onSlide(this);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int actionsWidth = getActionsWidth();
            if (actionsWidth > 0) {
                if (getScrollX() > actionsWidth * mOffsetDelta) {
                    open(true);
                } else {
                    close(true);
                }
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    public void open(boolean animate) {
        opened = true;
        scrollToX(getActionsWidth(), animate);
    }

    public void close(boolean animate) {
        opened = false;
        scrollToX(0, animate);
    }

    private void scrollToX(int x, boolean animate) {
        if (animate) {
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
    }

    private int getActionsWidth() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return content == null ? 0 : Math.max(0, content.getWidth() - getWidth());
    }
}
