/*
 * A TextureView that survives failures during window detach. Any Throwable from the superclass's
 * onDetachedFromWindow is caught and its stack trace printed instead of being passed on.
 */
package com.velbeno.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SafeTextureView extends TextureView {
  public SafeTextureView(final Context context) {
    super(context);
  }

  public SafeTextureView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public SafeTextureView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public SafeTextureView(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  @Override
  protected void onDetachedFromWindow() {
    try {
      super.onDetachedFromWindow();
    } catch (Throwable throwable) {
      ThrowableExtension.printStackTrace(throwable);
    }
  }
}
