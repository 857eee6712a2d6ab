package com.velbeno.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable whose bitmap is made only when it is first drawn, then kept and drawn scaled to the
 * bounds.
 */
public abstract class LazyDrawable extends Drawable {

  private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
  private Bitmap mBitmap;

  public abstract Bitmap createBitmap();

  @Override
  public void draw(Canvas canvas) {
    if (mBitmap == null) {
      mBitmap = createBitmap();
    }
    if (mBitmap != null) {
      canvas.drawBitmap(mBitmap, null, getBounds(), mPaint);
    }
  }

  @Override
  public void setAlpha(int alpha) {
    mPaint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    mPaint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
