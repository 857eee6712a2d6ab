package com.velbeno.gifshow.detail.slideplay;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager turned on its side: pages follow each other top to bottom and a vertical drag turns
 * them. Touches reach the horizontal pager with x and y swapped, and each page is moved back from
 * its horizontal place to its vertical one. onScrollEnd runs whenever a scroll comes to rest.
 */
public class ViewPagerBase extends ViewPager {

   public ViewPagerBase(Context context) {
      this(context, null);
   }

   public ViewPagerBase(Context context, AttributeSet attrs) {
      super(context, attrs);
      setPageTransformer(true, new VerticalPageTransformer());
      setOverScrollMode(View.OVER_SCROLL_NEVER);
      addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
         @Override
         public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
               onScrollEnd();
            }
         }
      });
   }

   /** Called when a scroll (drag, fling or programmatic) has settled. */
   protected void onScrollEnd() {
   }

   private MotionEvent swapXY(MotionEvent event) {
      float width = getWidth();
      float height = getHeight();
      if (width > 0 && height > 0) {
         event.setLocation(event.getY() / height * width, event.getX() / width * height);
      }
      return event;
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
      // Children see the event in their own orientation.
      swapXY(event);
      return intercepted;
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      return super.onTouchEvent(swapXY(event));
   }

   /** Scrolling up or down here is turning pages, which the horizontal pager measures sideways. */
   @Override
   public boolean canScrollVertically(int direction) {
      return super.canScrollHorizontally(direction);
   }

   @Override
   public boolean canScrollHorizontally(int direction) {
      return false;
   }

   /**
    * The pager asks whether a child takes the drag before it turns the page. Its coordinates and
    * delta come swapped, so they are turned back and children are asked about vertical scrolling.
    */
   @Override
   protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
      float width = getWidth();
      float height = getHeight();
      if (v == this && width > 0 && height > 0) {
         return canScrollVertically(this, false, dx, (int) (y / height * width), (int) (x / width * height));
      }
      return super.canScroll(v, checkV, dx, x, y);
   }

   private static boolean canScrollVertically(View v, boolean checkV, int dy, int x, int y) {
      if (v instanceof ViewGroup) {
         ViewGroup group = (ViewGroup) v;
         int left = x + v.getScrollX();
         int top = y + v.getScrollY();
         for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (left >= child.getLeft() && left < child.getRight() && top >= child.getTop() && top < child.getBottom()
                  && canScrollVertically(child, true, dy, left - child.getLeft(), top - child.getTop())) {
               return true;
            }
         }
      }
      return checkV && v.canScrollVertically(-dy);
   }

   private static final class VerticalPageTransformer implements ViewPager.PageTransformer {
      @Override
      public void transformPage(View page, float position) {
         // Undo the horizontal offset and slide the page vertically instead.
         page.setTranslationX(page.getWidth() * -position);
         page.setTranslationY(position * page.getHeight());
      }
   }
}
