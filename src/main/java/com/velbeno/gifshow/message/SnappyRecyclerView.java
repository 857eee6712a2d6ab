/*
 * A RecyclerView whose flings and touch releases end on an item picked by a layout manager that
 * implements SnapPositionFinder; with any other layout manager it behaves as a plain RecyclerView.
 * The public disableSnappy flag, also set through setDisableSnappy, turns the snapping off.
 */
package com.velbeno.gifshow.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public final class SnappyRecyclerView extends RecyclerView {

  public boolean disableSnappy = false;

  public SnappyRecyclerView(Context context) {
    super(context);
  }

  public SnappyRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SnappyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public final boolean fling(int velocityX, int velocityY) {
    if (!(getLayoutManager() instanceof SnapPositionFinder)) {
      return super.fling(velocityX, velocityY);
    }

    // When snapping is off, no fling is started at all and false is returned.
    if (disableSnappy) {
      return false;
    }

    SnapPositionFinder snapLayoutManager = (SnapPositionFinder) getLayoutManager();
    int targetPosition = snapLayoutManager.calcTargetPosition(velocityX, velocityY);
    super.smoothScrollToPosition(targetPosition);
    return true;
  }

  @Override
  public final boolean onTouchEvent(MotionEvent e) {
    boolean b = super.onTouchEvent(e);
    RecyclerView.LayoutManager layoutManager = getLayoutManager();

    if (!(layoutManager instanceof SnapPositionFinder)) {
      return b;
    }

    // An idle state after release means no fling began, so the list is moved to the nearest item
    // here instead; releases that start a fling are handled by fling().
    if ((e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL)
        && getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
      if (disableSnappy) {
        return b;
      }

      SnapPositionFinder snapLayoutManager = (SnapPositionFinder) layoutManager;
      smoothScrollToPosition(snapLayoutManager.getSnapPosition());
    }

    return b;
  }

  public final void setDisableSnappy(boolean disableSnappy) {
    this.disableSnappy = disableSnappy;
  }
}
