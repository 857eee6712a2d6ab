/*
 * A ViewPager whose paging can be switched off at run time: one flag gates touch interception,
 * touch handling and horizontal scroll checks, so while it is false the pager neither swipes nor
 * reports itself scrollable.
 */
package com.velbeno.gifshow.homepage.wiget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildScrollViewPager extends ViewPager {

  public ChildScrollViewPager(@NonNull Context context) {
    super(context);
  }

  public ChildScrollViewPager(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private boolean scrollable = true;

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Short-circuits on false, so the base class never sees the gesture and it is not intercepted
    // from the child views.
    return scrollable && super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return scrollable && super.onTouchEvent(event);
  }

  /**
   * 设置是否允许滑动
   *
   * @param on true : 允许滑动|false : 禁止滑动
   */
  public void setScrollable(boolean on) {
    scrollable = on;
  }

  @Override
  public boolean canScrollHorizontally(int direction) {
    return scrollable && super.canScrollHorizontally(direction);
  }

  // 拦截点击事件
  private boolean touchBlocked = false;

  // 是否是一个手指的滑动
  private boolean isSingleFinger = true;
}
