/*
 * Draws page dots for a view pager. setViewPager reads the current page and listens for page
 * selection, storing the new page and redrawing. onDraw lays the dots along the view's longer
 * side.
 */
package com.velbeno.gifshow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of a view pager, the current page's dot opaque, the others faint.
 */
public class GridViewPagerIndicator extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private ViewPager viewPager;
  private int currentPage;

  public GridViewPagerIndicator(Context context) {
    super(context);
  }

  public GridViewPagerIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setViewPager(ViewPager viewPager) {
    this.viewPager = viewPager;
    currentPage = viewPager.getCurrentItem();
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
      }
    });
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Nothing is drawn until a pager with an adapter is attached, nor when there is only one page.
    int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    if (count <= 1) {
      return;
    }
    // Dots as wide as the view is thin, one dot's gap between them, centred on the long side.
    boolean vertical = getHeight() > getWidth();
    float size = vertical ? getWidth() : getHeight();
    // The dots and gaps make 2 * count - 1 slots, each one size long. With height 6, width 60 and
    // 3 pages, length is 30 and start is 15, so the centres fall at 18, 30 and 42.
    float length = size * (2 * count - 1);
    float start = ((vertical ? getHeight() : getWidth()) - length) / 2;
    for (int i = 0; i < count; i++) {
      // The other dots are white at alpha 77 of 255, about 30% opaque.
      paint.setColor(i == currentPage ? Color.WHITE : Color.argb(77, 255, 255, 255));
      float center = start + size * 2 * i + size / 2;
      if (vertical) {
        canvas.drawCircle(size / 2, center, size / 2, paint);
      } else {
        canvas.drawCircle(center, size / 2, size / 2, paint);
      }
    }
  }
}
