/*
 * Hosts a LinearLayout directly in the system WindowManager as an overlay, outside any activity
 * layout. Every constructor calls init, which builds WRAP_CONTENT window parameters from the
 * overridable position, gravity and window-type hooks. show and hide then add or remove the view
 * with those parameters, and both do nothing unless overlay drawing is permitted.
 */
package com.kwai.livepartner.live.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.velbeno.gifshow.util.PermissionHelper;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.utility.UiUtils;

/**
 * Base class for a view that is shown in its own overlay window.
 */
public class FloatingWindowView extends LinearLayout {

  WindowManager windowManager;
  int screenWidth;
  WindowManager.LayoutParams layoutParams;

  public FloatingWindowView(Context context) {
    super(context);
    init();
  }

  public FloatingWindowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public FloatingWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public FloatingWindowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  protected Point getInitPosition() {
    return new Point(0, 0);
  }

  protected int getInitGravity() {
    return Gravity.START | Gravity.TOP;
  }

  /**
   * Runs from every constructor, so an override of the position or gravity hooks runs before a
   * subclass's own fields are initialized.
   */
  protected void init() {
    windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    screenWidth = UiUtils.getStatusBarHeight(getContext());
    // Not focusable and not touch-modal: the overlay never takes keyboard focus, and touches
    // outside it go to the windows below.
    layoutParams = new WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        getWindowType(),
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH,
        PixelFormat.TRANSLUCENT);
    layoutParams.x = getInitPosition().x;
    layoutParams.y = getInitPosition().y;
    layoutParams.gravity = getInitGravity();
  }

  protected int getWindowType() {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ?
        WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_PHONE;
  }

  public void show() {
    if (PermissionHelper.canDrawOverlays(getContext())) {
      DebugLog.info("canDrawOverlays");
      // Removing first keeps addView from throwing for a view already in a window; before KitKat
      // isAttachedToWindow is unavailable, so hide is always attempted.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || isAttachedToWindow()) {
        hide();
      }

      windowManager.addView(this, layoutParams);
    }
  }

  public final void hide() {
    if (PermissionHelper.canDrawOverlays(getContext())) {
      // Before KitKat, attachment is judged by having a parent; removeViewImmediate detaches the
      // view synchronously.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? getParent() != null : isAttachedToWindow()) {
        windowManager.removeViewImmediate(this);
      }
    }
  }
}
