/*
 * A ViewPager with two public switches read on every call: touchDisabled blocks all swipes, and
 * instantSwitch forces page changes to jump without animation.
 */
package com.velbeno.gifshow.homepage.wiget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollViewPager extends ViewPager {

  public boolean touchDisabled;
  public boolean instantSwitch;  // 为true时切换页面不使用动画

  public ScrollViewPager(@NonNull Context context) {
    super(context);
  }

  public ScrollViewPager(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Returning false without calling super means the pager never starts a drag while disabled.
    if (touchDisabled) {
      return false;
    }
    return super.onTouchEvent(ev);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (touchDisabled) {
      return false;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public void setCurrentItem(int item) {
    if (instantSwitch) {
      super.setCurrentItem(item, false);
    } else {
      super.setCurrentItem(item);
    }
  }

  @Override
  public void setCurrentItem(int item, boolean smoothScroll) {
    // Overrides even an explicit smoothScroll of true, so setCurrentItem(2, true) still jumps
    // straight to page 2.
    if (instantSwitch) {
      super.setCurrentItem(item, false);
    } else {
      super.setCurrentItem(item, smoothScroll);
    }
  }
}
