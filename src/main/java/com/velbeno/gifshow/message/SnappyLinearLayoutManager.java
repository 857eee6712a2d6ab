/*
 * Chooses which item a linear RecyclerView list should settle on, and scrolls it there so that
 * item's start edge lines up with the list's start. calcTargetPosition picks a target after a
 * fling from the velocity and the first child's offset. getSnapPosition picks the nearest item
 * once a touch ends. smoothScrollToPosition animates to whatever position the caller passes in.
 * Both pickers read only child 0, the first attached view.
 */
package com.velbeno.gifshow.message;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.UiUtils;

public class SnappyLinearLayoutManager extends LinearLayoutManager implements SnapPositionFinder {
  // Below this fling velocity the target depends only on how far the first child is scrolled
  private static final int SNAP_THRESHOLD = UiUtils.dpToPx(GifshowApplication.getAppContext(), 200.0f);

  public SnappyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  @Override
  public final int calcTargetPosition(final int velocityX, final int velocityY) {
    // With no attached children there is nothing to measure, so position 0 is returned.
    if (getChildCount() == 0) {
      return 0;
    } else if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
      return computeSnapPosition(velocityX, getChildAt(0).getLeft(), getChildAt(0).getWidth(), getPosition(getChildAt(0)));
    } else {
      return computeSnapPosition(velocityY, getChildAt(0).getTop(), getChildAt(0).getHeight(), getPosition(getChildAt(0)));
    }
  }

  /**
   * Slow flings snap to the nearer item: with delta -60 and size 100, -60 + 50 = -10 is negative,
   * so the next item wins, while with delta -40 the current one stays. Fast flings go by direction
   * only: negative velocity keeps the current item and positive velocity moves to the next.
   */
  private static int computeSnapPosition(int velocity, int currentDelta, int currentSize, int currentTargetPosition) {
    if (Math.abs(velocity) < SNAP_THRESHOLD) {
      return currentDelta + currentSize / 2 < 0
          ? currentTargetPosition + 1 : currentTargetPosition;
    }

    return velocity < 0 ? currentTargetPosition : currentTargetPosition + 1;
  }

  @Override
  public void smoothScrollToPosition(final RecyclerView recyclerView,
      final RecyclerView.State state, final int position) {
    LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
      @Override
      protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
      }

      @Override
      protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
      }

      @Override
      public PointF computeScrollVectorForPosition(int targetPosition) {
        return SnappyLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
      }
    };
    scroller.setTargetPosition(position);
    startSmoothScroll(scroller);
  }

  @Override
  public final int getSnapPosition() {
    if (getChildCount() == 0) {
      return 0;
    }

    View view = getChildAt(0);
    int position = getPosition(view);
    if (getOrientation() == HORIZONTAL && Math.abs(view.getLeft()) > view.getMeasuredWidth() / 2) {
      position++;
    } else if (getOrientation() == VERTICAL && Math.abs(view.getTop()) > view.getMeasuredHeight() / 2) {
      position++;
    }
    return position;
  }
}
