package com.velbeno.gifshow.recycler.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The app's RecyclerView, able to bring an item to a given offset from its top.
 */
public class CustomRecyclerView extends RecyclerView {
    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Scrolls so the item at the position sits offset pixels below the top; without a linear
     * layout manager it is only scrolled into view.
     */
    public void scrollToItem(int position, int offset) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else {
            scrollToPosition(position);
        }
    }

    private boolean mUseCustomScrollToPosition;
    private com.velbeno.gifshow.util.swipe.TouchHandler mConsumeTouchSwipeHandler;

    /** When set, scrollToPosition puts the item at the top (offset 0) instead of just into view. */
    public void setUseCustomScrollToPosition(boolean useCustomScrollToPosition) {
        mUseCustomScrollToPosition = useCustomScrollToPosition;
    }

    @Override
    public void scrollToPosition(int position) {
        if (mUseCustomScrollToPosition && getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            super.scrollToPosition(position);
        }
    }

    /** Touches go to the swipe handler first; the list scrolls only with those it does not take. */
    public void setConsumeTouchSwipeHandler(com.velbeno.gifshow.util.swipe.TouchHandler handler) {
        mConsumeTouchSwipeHandler = handler;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (mConsumeTouchSwipeHandler != null && mConsumeTouchSwipeHandler.handleTouch(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
