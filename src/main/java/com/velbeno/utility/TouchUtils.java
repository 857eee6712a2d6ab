/*
 * Touch and inflation helpers: an edge-swipe threshold scaled to screen width, three
 * LayoutInflater wrappers that cast the inflated view to the caller's type, and a recursive check
 * of whether a view, or the child under a touch point, can scroll horizontally.
 */
package com.velbeno.utility;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class TouchUtils {

  /**
   * Starts from the system edge slop and raises it to a share of the screen width: 15% when the
   * width is at least 480 dp, otherwise 7%. It never lowers the slop. For example, 1080 px at
   * density 3 is 360 dp, so a 48 px slop (ratio about 0.044) becomes 1080 × 0.07 = 75.6 px.
   */
  public static float getEdgeSlopThreshold(Context context) {
    float threshold = ViewConfiguration.get(context).getScaledEdgeSlop();

    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    // With no window service the plain system slop is returned unscaled.
    if (wm == null) {
      return threshold;
    }

    Display display = wm.getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    int widthPixel = metrics.widthPixels;
    float density = context.getResources().getDisplayMetrics().density;
    float widthDpi = (float) Math.floor(widthPixel / density);

    float ratio = threshold * 1.f / widthPixel;
    if (widthDpi >= 480) {
      if (ratio < 0.15f) {
        threshold = widthPixel * 0.15f;
      }
    } else if (ratio < 0.07f) {
      threshold = widthPixel * 0.07f;
    }

    return threshold;
  }

  /**
   * 获取 View
   * 使用 parent 的 context 加载布局，不挂载到 parent 上。
   */
  @SuppressWarnings("unchecked")
  public static <T extends View> T inflateView(final ViewGroup parent, final int layoutId) {
    return (T) LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
  }

  @SuppressWarnings("unchecked")
  public static <T extends View> T inflateViewWithAttach(final ViewGroup parent, 
      final int layoutId, boolean attachToRoot) {
    return (T) LayoutInflater.from(parent.getContext())
        .inflate(layoutId, parent, attachToRoot);
  }

  /**
   * With a null root, the layout params of the root element are not generated, so the view carries
   * none until it is added to a parent.
   */
  @SuppressWarnings("unchecked")
  public static <T extends View> T inflateViewFromContext(Context context, 
      final int layoutId) {
    return (T) LayoutInflater.from(context)
        .inflate(layoutId, null);
  }

  // 判断 v 或触点 (x, y) 下的子 view 能否沿 direction 方向继续滚动
  public static boolean canViewScroll(View v, int direction, int x, int y) {
    if (v instanceof ViewGroup) {
      final ViewGroup viewGroup = (ViewGroup) v;
      final int count = viewGroup.getChildCount();
      // Children are walked from last to first, so the child drawn on top under the point is tried
      // first. Translation is added to the child's bounds, and the point is shifted into child
      // coordinates for the recursive call.
      for (int i = count - 1; i >= 0; i--) {
        final View child = viewGroup.getChildAt(i);

        final int childLeft = child.getLeft() + (int) android.support.v4.view.ViewCompat.getTranslationX(child);
        final int childRight = child.getRight() + (int) android.support.v4.view.ViewCompat.getTranslationX(child);
        final int childTop = child.getTop() + (int) android.support.v4.view.ViewCompat.getTranslationY(child);
        final int childBottom = child.getBottom() + (int) android.support.v4.view.ViewCompat.getTranslationY(child);

        if (x >= childLeft && x < childRight && y >= childTop && y < childBottom
            && canViewScroll(child, direction, x - childLeft, y - childTop)) {
          return true;
        }
      }
    }

    if (v instanceof ViewPager) {
      ViewPager vp = (ViewPager) v;
      // A ViewPager counts as scrollable except when it is on page 0 and direction is zero or
      // negative. For any other page, or for a positive direction, it reports true.
      return !(vp.getCurrentItem() == 0 && direction <= 0);
    } else {
      return android.support.v4.view.ViewCompat.canScrollHorizontally(v, direction);
    }
  }
}
