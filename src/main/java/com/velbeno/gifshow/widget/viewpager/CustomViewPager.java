/*
 * Both the intercept pass and the touch pass hand every event to the same check, so a drag is
 * watched before and after the pager takes it over. The down position and the reported flag are
 * shared between the two passes. They are reset only on ACTION_DOWN, so each new touch starts a
 * fresh drag.
 */
package com.velbeno.gifshow.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A ViewPager that tells its OnSwipeOutListener when the user drags past its first page (towards
 * the start) or past its last page (towards the end), once per drag.
 */
public class CustomViewPager extends ViewPager {

   public interface OnSwipeOutListener {
      void onSwipeOutAtStart();

      void onSwipeOutAtEnd();
   }

   private OnSwipeOutListener mOnSwipeOutListener;
   private final int mTouchSlop;
   private float mDownX;
   private float mDownY;
   /**
    * Set once a swipe-out is reported, so later moves of the same drag do not call the listener
    * again; only the next ACTION_DOWN clears it.
    */
   private boolean mSwipeOutReported;

   public CustomViewPager(Context context) {
      this(context, null);
   }

   public CustomViewPager(Context context, AttributeSet attrs) {
      super(context, attrs);
      mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
   }

   public void setOnSwipeOutListener(OnSwipeOutListener listener) {
      mOnSwipeOutListener = listener;
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      checkSwipeOut(event);
      return super.onInterceptTouchEvent(event);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      checkSwipeOut(event);
      return super.onTouchEvent(event);
   }

   /**
    * A move counts only when its horizontal distance from the down point is more than twice the
    * touch slop and also larger than its vertical distance. For example, with a slop of 8 a drag
    * of dx 20, dy 5 counts, while dx 15 does not.
    */
   private void checkSwipeOut(MotionEvent event) {
      switch (event.getActionMasked()) {
         case MotionEvent.ACTION_DOWN:
            mDownX = event.getX();
            mDownY = event.getY();
            mSwipeOutReported = false;
            break;
         case MotionEvent.ACTION_MOVE:
            if (mSwipeOutReported || mOnSwipeOutListener == null || getAdapter() == null) {
               break;
            }
            float dx = event.getX() - mDownX;
            // Only a mainly horizontal drag counts.
            if (Math.abs(dx) <= mTouchSlop * 2 || Math.abs(dx) <= Math.abs(event.getY() - mDownY)) {
               break;
            }
            // A positive dx is a drag to the right, towards earlier pages, so it only reports at
            // item 0. With a single page, item 0 is both first and last, and the drag direction
            // alone picks the call.
            if (dx > 0 && getCurrentItem() == 0) {
               mSwipeOutReported = true;
               mOnSwipeOutListener.onSwipeOutAtStart();
            } else if (dx < 0 && getCurrentItem() == getAdapter().getCount() - 1) {
               mSwipeOutReported = true;
               mOnSwipeOutListener.onSwipeOutAtEnd();
            }
            break;
         default:
            break;
      }
   }
}
