package com.velbeno.gifshow.detail.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velbeno.gifshow.widget.SwipeLayout;

/**
 * The vertical list that shows a long atlas photo piece by piece. A mainly horizontal swipe over
 * it, longer than a quarter of its width, is told to its OnSwipedListener.
 */
public class DetailLongAtlasRecyclerView extends RecyclerView {
    private SwipeLayout.OnSwipedListener mOnSwipedListener;
    private float mDownX;
    private float mDownY;

    public DetailLongAtlasRecyclerView(Context context) {
        super(context);
    }

    public DetailLongAtlasRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipedListener(SwipeLayout.OnSwipedListener listener) {
        mOnSwipedListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mOnSwipedListener != null && isEnabled()) {
            float dx = ev.getX() - mDownX;
            float dy = ev.getY() - mDownY;
            if (Math.abs(dx) > getWidth() / 4f && Math.abs(dx) > Math.abs(dy) * 2) {
                if (dx > 0) {
                    mOnSwipedListener.onRightSwiped();
                } else {
                    mOnSwipedListener.onLeftSwiped();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
