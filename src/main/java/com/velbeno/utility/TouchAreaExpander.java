/*
 * Runnable that enlarges a view's tappable area by installing a TouchDelegate on the view's
 * parent, built from the view's hit rect grown by the four amounts. For example, a hit rect of
 * (100, 100, 140, 140) grown by 20 on every side becomes (80, 80, 160, 160).
 */
package com.velbeno.utility;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 用于扩展 view 的点击区域
 */
public final class TouchAreaExpander implements Runnable {

  final View view;
  final int leftExpansion, rightExpansion, topExpansion, bottomExpansion;

  public TouchAreaExpander(View view, int topExpansion, int bottomExpansion, int leftExpansion, int rightExpansion) {
    this.view = view;
    this.topExpansion = topExpansion;
    this.bottomExpansion = bottomExpansion;
    this.leftExpansion = leftExpansion;
    this.rightExpansion = rightExpansion;
  }

  @Override
  public final void run() {
    Rect bounds = new Rect();
    view.getHitRect(bounds);
    bounds.top -= topExpansion;
    bounds.bottom += bottomExpansion;
    bounds.left -= leftExpansion;
    bounds.right += rightExpansion;
    TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

    if (View.class.isInstance(view.getParent())) {
      ((View) view.getParent()).setTouchDelegate(touchDelegate);
    }
  }
}
