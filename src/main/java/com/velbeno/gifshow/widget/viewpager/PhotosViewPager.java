package com.velbeno.gifshow.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.widget.MotionEventHandler;

/**
 * The pager of an atlas' pictures. A behaviour handler (the page's swipe chain) sees every touch
 * first and keeps the ones it takes; a custom touch listener watches all touches; touches that
 * start at a screen edge are left to the outer swipe while edges are ignored. autoScrolling marks
 * a turn made by the auto player; it is cleared when the pager comes to rest.
 */
public class PhotosViewPager extends CustomViewPager {
   public boolean autoScrolling;
   private MotionEventHandler mBehaviorTouchListener;
   private View.OnTouchListener mCustomTouchListener;
   private boolean mIgnoreEdge = true;
   private boolean mBehaviorHandling;
   private boolean mEdgeTouch;
   private final float mEdgeSize;

   public PhotosViewPager(Context context) {
      this(context, null);
   }

   public PhotosViewPager(Context context, AttributeSet attrs) {
      super(context, attrs);
      mEdgeSize = 16 * getResources().getDisplayMetrics().density;
      addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
         @Override
         public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
               autoScrolling = false;
            }
         }
      });
   }

   public void setBehaviorTouchListener(MotionEventHandler handler) {
      mBehaviorTouchListener = handler;
   }

   public void setCustomTouchListener(View.OnTouchListener listener) {
      mCustomTouchListener = listener;
   }

   /** With true (the default) a touch starting within the screen edge is not taken. */
   public void setIgnoreEdge(boolean ignoreEdge) {
      mIgnoreEdge = ignoreEdge;
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      if (mCustomTouchListener != null) {
         mCustomTouchListener.onTouch(this, event);
      }
      return super.dispatchTouchEvent(event);
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
         mBehaviorHandling = false;
         mEdgeTouch = mIgnoreEdge && (event.getRawX() < mEdgeSize
               || event.getRawX() > getResources().getDisplayMetrics().widthPixels - mEdgeSize);
      }
      if (mEdgeTouch) {
         return false;
      }
      if (mBehaviorTouchListener != null && mBehaviorTouchListener.interceptTouch(event)) {
         mBehaviorHandling = true;
         return true;
      }
      return super.onInterceptTouchEvent(event);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      if (mBehaviorHandling && mBehaviorTouchListener != null) {
         return mBehaviorTouchListener.handleTouch(event);
      }
      return super.onTouchEvent(event);
   }
}
