/*
 * Takes the whole touch stream away from its children while it is clickable and has a click
 * listener, so the layout acts as one tap target. Otherwise touches reach the children as in a
 * plain LinearLayout.
 */
package com.velbeno.plugin.guess.kshell.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class GuessTouchLoginLinearLayout extends LinearLayout {
  public GuessTouchLoginLinearLayout(Context context) {
    super(context);
  }

  public GuessTouchLoginLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public GuessTouchLoginLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return isClickable() && hasOnClickListeners();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }
}
