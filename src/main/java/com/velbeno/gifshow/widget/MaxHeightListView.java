/*
 * A ListView whose measured height is capped at maxHeight whenever that value is positive and
 * smaller than the height its parent offers.
 */
package com.velbeno.gifshow.widget;

import android.view.View;
import android.widget.ListView;

public final class MaxHeightListView extends ListView {
  private int maxHeight;

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    // The parent's measure mode is kept; only the size is lowered to the cap.
    if ((this.maxHeight > 0) && (this.maxHeight < heightSize)) {
      int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
      heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.maxHeight, heightMode);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * requestLayout makes the new cap apply on the next measure, and zero or a negative value turns
   * the cap off.
   */
  public final void setMaxHeight(int maxHeight) {
    this.maxHeight = maxHeight;
    requestLayout();
  }

  protected MaxHeightListView() {
    super(null);
  }
}
