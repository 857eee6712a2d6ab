/*
 * An image button that tints its drawable with a fixed color filter while pressed and clears the
 * tint on release or cancel. It tracks the drawable it last tinted, so that one can be cleared
 * even after the image changes.
 */
package com.kwai.livepartner.live.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

public class PressEffectImageButton extends ImageButton {
  private Drawable imageDrawable;

  public PressEffectImageButton(Context context) {
    super(context);
    cacheDrawable();
  }

  public PressEffectImageButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    cacheDrawable();
  }

  public PressEffectImageButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    cacheDrawable();
  }

  private void cacheDrawable() {
    imageDrawable = getDrawable();
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    // Keeps the tracked drawable in step with images set through this path.
    imageDrawable = drawable;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Re-read each event because the image may change without passing through setImageDrawable,
    // for example via setImageResource. A replaced drawable has its filter cleared so it isn't
    // left tinted.
    Drawable current = getDrawable();
    if (imageDrawable != null && imageDrawable != current) {
      imageDrawable.clearColorFilter();
    }
    imageDrawable = current;
    if (imageDrawable == null) {
      return super.onTouchEvent(event);
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        imageDrawable.setColorFilter(0x66000000, PorterDuff.Mode.SRC_ATOP);
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        imageDrawable.clearColorFilter();
        break;
      // Move events keep the tint. Any other unlisted action clears it.
      case MotionEvent.ACTION_MOVE:
        break;
      default:
        imageDrawable.clearColorFilter();
    }
    return super.onTouchEvent(event);
  }
}
