/*
 * Static UI helpers: animated visibility changes, showing and hiding the keyboard, status and
 * navigation bar sizes, display and view geometry, inflation, and small touch and orientation
 * checks. Two values are cached in static fields, the medium animation time and the status bar
 * height, each computed on first use and reused afterwards. Visibility changes pass from
 * setVisibilityWithAnimation through setVisibilityWithDuration into setVisibilityAnimated, which
 * plays a fade and sets the visibility. The size methods read the default display of the window
 * service.
 */
package com.velbeno.utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velbeno.utility.reflect.Reflect;

import java.lang.reflect.Field;

/**
 * ui 工具集
 * 
 */
public final class UiUtils {

  /**
   * Loaded lazily from AppConfig.context on the first visibility change that is needed; null until
   * then.
   */
  private static Integer mediumAnimTime;

  /** 状态栏高度 */
  private static int statusBarHeight;

  /**
   * 以动画形式改变 view 的 visibility
   * @param view
   * @param visibility
   * @param animate 是否有动画
   */
  public static void setVisibilityWithAnimation(final View view, final int visibility, boolean animate) {
    if(view.getVisibility()!=visibility) {
      // The resource is read only when a change is needed. When animate is false the duration is
      // 0, which skips the fade.
      if(mediumAnimTime==null) {
	      mediumAnimTime = AppConfig.context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
      }
      setVisibilityWithDuration(view, visibility, animate?mediumAnimTime:0);
    }
  }
  
  public static void setVisibilityWithDuration(final View view, final int visibility, long duration) {
    if(view.getVisibility()!=visibility) {
      setVisibilityAnimated(view, visibility, duration, null);
    }
  }

  /**
   * A null view, or a visibility equal to the current one, does nothing. With a positive duration
   * it plays fade_in for VISIBLE and fade_out for any other value. A failure to load or start the
   * animation is printed, and the visibility step still runs. When a listener is given, this
   * method does not set the visibility, so the view keeps its current value until the caller sets
   * it.
   */
  public static void setVisibilityAnimated(final View view, final int visibility, long duration, Animation.AnimationListener listener) {
    if (view != null && view.getVisibility() != visibility) {
      // Stops a running fade before the new one starts, so rapid toggles do not overlap.
      view.clearAnimation();

      if (duration > 0) {
        try {
          Context context = view.getContext().getApplicationContext();
          Animation animation =
              AnimationUtils.loadAnimation(context,
                  (visibility == View.VISIBLE) ? com.kwai.android.gzone.R.anim.fade_in : com.kwai.android.gzone.R.anim.fade_out);
          animation.setAnimationListener(listener);
          animation.setDuration(duration);
          view.startAnimation(animation);
        } catch (final Throwable e) {
          ThrowableExtension.printStackTrace(e);
        }
      }

      if (listener == null) {
        try {
          view.setVisibility(visibility);
        } catch (Exception e) {
          ThrowableExtension.printStackTrace(e);
        }
      }
    }
  }

  public static boolean isFullScreen(final Activity activity) {
    return ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }
  
  /**
   * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
   */
  public static int dpToPx(final Context context, final float dp) {
    // Adding 0.5 before the cast rounds positive values to the nearest pixel. For example, 25 dp
    // at density 2.75 is 68.75 + 0.5 = 69.25, which gives 69.
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dp * scale + 0.5f);
  }
  
  /**
   * 显示键盘
   * @param context
   * @param view
   * @param delay
   */
  public static void showKeyboardWithDelay(final Context context, final View view, int delay) {
    // A positive delay re-posts this call on the view with delay 0, so the keyboard is shown from
    // the view's handler after the wait. A failure, including a null service, is printed.
    if(delay>0) {
      view.postDelayed(new Runnable() {
        @Override
        public void run() {
          showKeyboardWithDelay(context, view, 0);
        }
      }, delay);
    } else {
      try {
        InputMethodManager imm = (InputMethodManager) context
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
      } catch (Exception e) {
        ThrowableExtension.printStackTrace(e);
      }
    }
  }

  /**
   * 显示键盘
   * @param context
   * @param view
   * @param animate 是否使用动画,如果使用动画则延迟500ms
   */
  public static void showKeyboard(final Context context, final View view, boolean animate) {
    // Animating waits 500 ms before the keyboard is shown.
    showKeyboardWithDelay(context, view, animate?500:0);
  }
  
  /**
   * 隐藏键盘
   * @param activity
   */
  public static void hideKeyboard(final Activity activity) {
    try {
      // Uses the focused view's window token; when nothing has focus, nothing is done.
      View view = activity.getCurrentFocus();
      if (view != null) {
        InputMethodManager imm = (InputMethodManager) activity
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }
  }
  
  /**
   * 隐藏键盘
   * @param window
   */
  public static void hideKeyboardFromWindow(final Window window) {
    try {
      View view = window.getCurrentFocus();
      if (view != null) {
        InputMethodManager imm = (InputMethodManager) window.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }
  }

  /**
   * Calls the hidden getInputMethodWindowVisibleHeight through Reflect. It returns -1 when the
   * call yields null or throws.
   */
  public static int getInputMethodWindowVisibleHeight(Context context) {
    int height = -1;
    try {
      InputMethodManager imm = (InputMethodManager) context
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      Integer h = (Integer) Reflect.invokeMethod(imm, "getInputMethodWindowVisibleHeight");
      return h==null?-1:h.intValue();
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }
    return height;
  }

  /**
   * 获取状态栏高度
   */
  public static int getStatusBarHeight(@android.support.annotation.NonNull Context context) {
    // The static cache is shared by every context once a positive height has been stored.
    if (statusBarHeight > 0) {
      return statusBarHeight;
    }
    // 先通过系统资源 status_bar_height 获取以像素为单位的大小，失败时反射 com.android.internal.R$dimen。
    int rid = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    // getIdentifier returns 0 when the resource does not exist, which sends the lookup to the
    // reflection fallback.
    if (rid > 0) {
      statusBarHeight = context.getResources().getDimensionPixelSize(rid);
    } else {
      try {
        Class<?> c = Class.forName("com.android.internal.R$dimen");
        // Instantiates the internal dimen class to read its status_bar_height field as a resource
        // id, then resolves that id to pixels.
        Object obj = c.newInstance();
        Field field = c.getField("status_bar_height");
        field.setAccessible(true);
        int x = Integer.parseInt(field.get(obj).toString());
        statusBarHeight = context.getResources().getDimensionPixelSize(x);
      } catch (Throwable e) {
        ThrowableExtension.printStackTrace(e);
      }
    }
    // Falls back to 25 dp and caches the result, so later calls do not retry the lookups. For
    // example, at density 3 this gives 75 px.
    if (statusBarHeight <= 0) {
      statusBarHeight = UiUtils.dpToPx(context, 25);
    }
    return statusBarHeight;
  }

  /**
   * 获取 Activity 所在 Display 的高度（像素）。
   */
  @Deprecated
  public static int getActivityScreenHeight(@android.support.annotation.NonNull Activity activity) {
    // getMetrics reports the app area, which can be smaller than the physical display by the
    // system bars.
    DisplayMetrics dm = new DisplayMetrics();
    Display display = activity.getWindowManager().getDefaultDisplay();
    display.getMetrics(dm);
    return dm.heightPixels;
  }

  /**
   * 获取 Activity 所在 Display 的宽度（像素）。
   */
  @Deprecated
  public static int getActivityScreenWidth(@android.support.annotation.NonNull Activity activity) {
    DisplayMetrics dm = new DisplayMetrics();
    Display display = activity.getWindowManager().getDefaultDisplay();
    display.getMetrics(dm);
    return dm.widthPixels;
  }

  @Deprecated
  public static int getScreenHeight(Context context) {
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    DisplayMetrics dm = new DisplayMetrics();
    display.getMetrics(dm);
    return dm.heightPixels;
  }

  @Deprecated
  public static int getRealScreenHeight(Context context) {
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    DisplayMetrics dm = new DisplayMetrics();
    // From API 17, getRealMetrics includes system decoration such as the navigation bar. Older
    // versions fall back to the app-area metrics.
    if (Build.VERSION.SDK_INT >= 17) {
      display.getRealMetrics(dm);
    } else {
      display.getMetrics(dm);
    }
    return dm.heightPixels;
  }

  @Deprecated
  public static int getScreenWidth(Context context) {
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    DisplayMetrics dm = new DisplayMetrics();
    display.getMetrics(dm);
    return dm.widthPixels;
  }

  
  public static View getContentView(@android.support.annotation.NonNull final Window window) {
    return window.getDecorView().findViewById(android.R.id.content);
  }

  /**
   * 获取屏幕的高度
   * @param context
   * @return 屏幕的高度
   */
  @Deprecated
  public static int getDisplayHeight(Context context) {
    WindowManager wm = (WindowManager) context
        .getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    return metrics.heightPixels;
  }

  /**
   * 获取屏幕的宽度
   * @param context
   * @return 屏幕的宽度
   */
  public static int getDisplayWidth(Context context) {
    WindowManager wm = (WindowManager) context
        .getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    return metrics.widthPixels;
  }

  public static Point getRealDisplaySize(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point point = new Point();
    // From API 17 it uses getRealSize. On API 14 to 16 it calls the hidden getRawWidth and
    // getRawHeight through Reflect. Below 14 the point stays (0, 0).
    if (Build.VERSION.SDK_INT >= 17) {
      display.getRealSize(point);
    } else if (Build.VERSION.SDK_INT >= 14) {
      point.x = (Integer) Reflect.invokeMethod(display, "getRawWidth");
      point.y = (Integer) Reflect.invokeMethod(display, "getRawHeight");
    }
    return point;
  }

  @SuppressWarnings("unchecked")
  public static <T extends View> T inflateView(final ViewGroup parent,
      final int layoutId) {
    return (T) LayoutInflater.from(parent.getContext()).inflate(layoutId, parent,
        false);
  }

  @SuppressWarnings("unchecked")
  public static <T extends View> T inflateViewFromContext(Context context,
      final int layoutId) {
    return (T) LayoutInflater.from(context).inflate(layoutId, null);
  }

  /**
   * Whether for the given RecyclerView the item at the bottom of the screen is in the bottom of
   * adapter.
   *
   * @param recyclerView
   * @return
   */
  public static boolean isRecyclerViewAtBottom(final RecyclerView recyclerView) {
    // An empty list counts as being at the bottom. Otherwise the last attached child must end
    // within the height minus the bottom padding, and its adapter position must be the last item.
    if (recyclerView.getChildCount() == 0) {
      return true;
    }

    View lastVisibleChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
    boolean atBottom = lastVisibleChild.getBottom() <= recyclerView.getHeight()
        - recyclerView.getPaddingBottom();
    atBottom = atBottom
        && (recyclerView.getChildAdapterPosition(lastVisibleChild) == recyclerView.getAdapter()
            .getItemCount() - 1);

    return atBottom;
  }

  /**
   * Screen-space rect built from getLocationOnScreen plus the view's size. For example, a 100×50
   * view at (30, 200) gives (30, 200, 130, 250).
   */
  public static Rect getViewScreenRect(View view) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1]
        + view.getHeight());
  }

  /**
   * Same computation as getViewScreenRect; each call returns a new Rect.
   */
  public static Rect getViewScreenRectCopy(View view) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1]
        + view.getHeight());
  }

  /**
   * Reads the requested orientation, not the current configuration, and counts only these three
   * landscape constants. A null activity gives false.
   */
  public static boolean isLandscape(Activity activity) {
    if (activity != null) {
      int activityOrientation = activity.getRequestedOrientation();
      return activityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
          || activityOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
          || activityOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }
    return false;
  }

  /**
   * Check if a motion event is outside of a view.
   * 
   * @param view The view to check against.
   * @param event The motion event that needs to be checked.
   * @return true if the motion event is outside of a view, otherwise false.
   */
  public static boolean isTouchOutside(View view, MotionEvent event) {

    // Raw screen coordinates are tested against the visible part of the view in global
    // coordinates, so a touch on a clipped-off part of the view is reported as outside.
    Rect rect = new Rect();
    view.getGlobalVisibleRect(rect);
    // This check handles events outside the view.
    
    boolean isContained = rect.contains((int) event.getRawX(), (int) event.getRawY());
    if (!isContained) {
      return true;
    }
    
    return false;
  }

  public static void addStatusBarTopMargin(View target) {
    // The status bar height is added to the existing top margin rather than replacing it, so each
    // call adds it again. Targets without margin layout params are skipped.
    if (target == null || !(target.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
      return;
    }

    ((ViewGroup.MarginLayoutParams) target.getLayoutParams()).topMargin += UiUtils
        .getStatusBarHeight(target.getContext());
  }

  public static void fadeIn(View target) {
    target.setVisibility(View.VISIBLE);

    AlphaAnimation animation = new AlphaAnimation(0.f, 1.f);
    // setFillAfter keeps alpha at 1 after the 200 ms fade ends.
    animation.setFillAfter(true);
    animation.setDuration(200);
    target.startAnimation(animation);
  }
  
  /** The display the window is shown on. */
  public static Display getDisplay(Window window) {
    return window.getWindowManager().getDefaultDisplay();
  }

  /**
   * The navigation bar's size: the part of the real display the app area leaves out, on the right
   * (x) or at the bottom (y). (0, 0) when there is none.
   */
  public static Point getNavigationBarSize(Context context) {
    // A narrower app area means the bar is at the side, otherwise a shorter app area means it is
    // at the bottom. For example, a real size of 1080×2340 against an app size of 1080×2214 gives
    // (1080, 126). When the real size is (0, 0), as below API 14, neither test passes and (0, 0)
    // is returned.
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Point appSize = new Point();
    wm.getDefaultDisplay().getSize(appSize);
    Point realSize = getRealDisplaySize(context);
    if (appSize.x < realSize.x) {
      return new Point(realSize.x - appSize.x, appSize.y);
    }
    if (appSize.y < realSize.y) {
      return new Point(appSize.x, realSize.y - appSize.y);
    }
    return new Point();
  }
}
