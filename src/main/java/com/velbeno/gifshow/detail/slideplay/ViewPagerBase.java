package com.velbeno.gifshow.detail.slideplay;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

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

   private static final class VerticalPageTransformer implements ViewPager.PageTransformer {
      @Override
      public void transformPage(View page, float position) {
         // Undo the horizontal offset and slide the page vertically instead.
         page.setTranslationX(page.getWidth() * -position);
         page.setTranslationY(position * page.getHeight());
      }
   }
}
