package com.bigkoo.pickerview.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.contrarywind.view.WheelView;

/**
 * Stands in for BasePickerView of Android-PickerView: a panel at the bottom of the given decor
 * view over a dimmed backdrop, built from the options' layout (which the custom listener binds).
 * Tapping the backdrop closes it when the options make it cancelable.
 */
public abstract class BasePickerView {
  protected final PickerOptions mPickerOptions;
  protected final View mContentView;
  private final FrameLayout mRootView;
  public OnDismissListener onDismissListener;

  protected BasePickerView(PickerOptions options) {
    mPickerOptions = options;
    mRootView = new FrameLayout(options.context);
    mRootView.setBackgroundColor(0x60000000);
    mRootView.setClickable(true);
    mRootView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mPickerOptions.cancelable) {
          dismiss();
        }
      }
    });
    mContentView = LayoutInflater.from(options.context).inflate(options.layoutRes, mRootView, false);
    mContentView.setClickable(true);
    mContentView.setBackgroundColor(options.bgColorWheel);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    mRootView.addView(mContentView, params);
    if (options.customListener != null) {
      options.customListener.customLayout(mContentView);
    }
  }

  /** A wheel of the layout styled from the options, or null when the layout has none. */
  protected WheelView findWheel(int id) {
    WheelView wheel = (WheelView) mContentView.findViewById(id);
    if (wheel != null) {
      wheel.setCyclic(mPickerOptions.cyclic);
      wheel.setTextSize(mPickerOptions.textSizeContent);
      wheel.setTextColorCenter(mPickerOptions.textColorCenter);
      wheel.setTextColorOut(mPickerOptions.textColorOut);
      wheel.setDividerColor(mPickerOptions.dividerColor);
      wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
    }
    return wheel;
  }

  public boolean isShowing() {
    return mRootView.getParent() != null;
  }

  public void show() {
    if (!isShowing() && mPickerOptions.decorView != null) {
      mPickerOptions.decorView.addView(mRootView, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
  }

  public void dismiss() {
    if (!isShowing()) {
      return;
    }
    ((ViewGroup) mRootView.getParent()).removeView(mRootView);
    if (onDismissListener != null) {
      onDismissListener.onDismiss();
    }
  }

  /** Hands the current selection to the select listener. */
  public abstract void returnData();
}
