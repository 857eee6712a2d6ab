/*
 * Shows a popup window beside an anchor view. The position is computed from the anchor location
 * passed in, the anchor's current size, and the popup size given up front. Each direction picks
 * one side, and UP_RIGHT aligns right edges.
 */
package com.kwai.livepartner.tips;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.kwai.livepartner.tips.PopupTips.Direction;

public final class PopupTipsShowTask implements Runnable {
  final Direction direction;
  final PopupWindow window;
  final View anchor;
  final int[] location;
  final int popupWidth;
  final int popupHeight;

  public PopupTipsShowTask(Direction direction, PopupWindow window, View anchor, int[] location, int popupWidth, int popupHeight) {
    this.direction = direction;
    this.window = window;
    this.anchor = anchor;
    this.location = location;
    this.popupWidth = popupWidth;
    this.popupHeight = popupHeight;
  }

  @Override
  public void run() {
    // With NO_GRAVITY the x and y are used as the popup's top-left corner; location[0] is the
    // anchor's x and location[1] its y.
    switch (direction) {
      // This centers the popup above the anchor. For example, an anchor at x 100 with width 200
      // and a popup width of 80 gives x = 100 + (200 - 80) / 2 = 160, and y is the anchor's top
      // minus the popup height.
      case UP:
        window.showAtLocation(anchor, Gravity.NO_GRAVITY
                , location[0] + (anchor.getWidth() - popupWidth) / 2
                , location[1] - popupHeight
        );
        break;
      // Right edges line up: x is the anchor's right edge minus the popup width.
      case UP_RIGHT:
        window.showAtLocation(anchor, Gravity.NO_GRAVITY
                , location[0] + anchor.getWidth() - popupWidth
                , location[1] - popupHeight
        );
        break;
      case DOWN:
        window.showAtLocation(anchor, Gravity.NO_GRAVITY
                , location[0] + (anchor.getWidth() - popupWidth) / 2
                , location[1] + anchor.getHeight()
        );
        break;
      // Vertical centering mirrors UP: y = anchor top + (anchor height - popup height) / 2.
      case LEFT:
        window.showAtLocation(anchor, Gravity.NO_GRAVITY
                , location[0] - popupWidth
                , location[1] + (anchor.getHeight() - popupHeight) / 2
        );
        break;
      case RIGHT:
        window.showAtLocation(anchor, Gravity.NO_GRAVITY
                , location[0] + anchor.getWidth()
                , location[1] + (anchor.getHeight() - popupHeight) / 2
        );
        break;
    }
  }
}
