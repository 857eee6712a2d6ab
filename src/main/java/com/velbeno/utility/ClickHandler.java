package com.velbeno.utility;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells a single click from a double click: a second click within the double-tap timeout goes to
 * the double-click callback and the pending single click is dropped.
 */
public class ClickHandler implements View.OnClickListener {

  /** Told about a double click on a view. */
  public interface ViewClickCallback {
    void onClick(View view);
  }

  private final View.OnClickListener mSingleClickListener;
  private final ViewClickCallback mDoubleClickCallback;
  private long mLastClickTime;
  private Runnable mPendingSingleClick;

  public ClickHandler(View.OnClickListener singleClickListener, ViewClickCallback doubleClickCallback) {
    mSingleClickListener = singleClickListener;
    mDoubleClickCallback = doubleClickCallback;
  }

  @Override
  public void onClick(final View view) {
    long now = SystemClock.elapsedRealtime();
    int timeout = ViewConfiguration.getDoubleTapTimeout();
    if (mPendingSingleClick != null && now - mLastClickTime <= timeout) {
      view.removeCallbacks(mPendingSingleClick);
      mPendingSingleClick = null;
      mLastClickTime = 0;
      if (mDoubleClickCallback != null) {
        mDoubleClickCallback.onClick(view);
      }
      return;
    }
    mLastClickTime = now;
    mPendingSingleClick = new Runnable() {
      @Override
      public void run() {
        mPendingSingleClick = null;
        if (mSingleClickListener != null) {
          mSingleClickListener.onClick(view);
        }
      }
    };
    view.postDelayed(mPendingSingleClick, timeout);
  }
}
