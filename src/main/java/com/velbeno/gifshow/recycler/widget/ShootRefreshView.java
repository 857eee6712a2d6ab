/*
 * Draws a pull-to-refresh ring whose arc follows the pull from 0 to 1 and then spins with a fixed
 * gap while refreshing. mSpinAnimator doubles as the spin flag that onDraw reads, so every path
 * that ends the spin goes through stopSpin, which cancels the animator and nulls it.
 * refreshComplete keeps progress at 1, which leaves a full still circle, while reset also clears
 * progress and rotation so nothing is drawn.
 */
package com.velbeno.gifshow.recycler.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Pull-to-refresh indicator: a ring that closes as the list is pulled (progress 0..1), spins while
 * refreshing, and is cleared on reset.
 */
public class ShootRefreshView extends View {
  private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF mBounds = new RectF();
  /**
   * Kept between 0 and 1; at 0, onDraw returns before drawing anything.
   */
  private float mProgress;
  /**
   * Degrees added to the arc's start angle; only the spin animator changes it, and reset puts it
   * back to 0.
   */
  private float mRotation;
  /**
   * Non-null only while spinning, which is how onDraw picks the 270-degree arc.
   */
  private ValueAnimator mSpinAnimator;

  public ShootRefreshView(Context context) {
    this(context, null);
  }

  public ShootRefreshView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setStrokeCap(Paint.Cap.ROUND);
    mPaint.setColor(Color.WHITE);
    // A 3 dp stroke, e.g. 9 px at density 3; onDraw also insets the bounds by this width so the
    // stroke isn't clipped.
    mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
  }

  /** Follows the pull: the ring's arc grows with progress, capped at a full circle. */
  public void pullProgress(float pullDistance, float pullProgress) {
    // Example: a pull progress of 1.4 becomes 1 (full circle), and -0.2 becomes 0 (nothing drawn).
    mProgress = Math.max(0f, Math.min(1f, pullProgress));
    invalidate();
  }

  public void refreshing() {
    // Forces a visible ring even if the pull ended short of 1.
    mProgress = 1f;
    // Cancels any earlier spin so two animators never drive mRotation at once.
    stopSpin();
    mSpinAnimator = ValueAnimator.ofFloat(0f, 360f);
    mSpinAnimator.setDuration(800L);
    mSpinAnimator.setRepeatCount(ValueAnimator.INFINITE);
    mSpinAnimator.setInterpolator(new LinearInterpolator());
    mSpinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // Runs 0 to 360 at constant speed, once every 800 ms.
        mRotation = (Float) animation.getAnimatedValue();
        invalidate();
      }
    });
    mSpinAnimator.start();
  }

  public void refreshComplete() {
    stopSpin();
    invalidate();
  }

  public void reset() {
    stopSpin();
    mProgress = 0f;
    mRotation = 0f;
    invalidate();
  }

  private void stopSpin() {
    if (mSpinAnimator != null) {
      mSpinAnimator.cancel();
      mSpinAnimator = null;
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Ends the infinite animator so it stops invalidating a view that is off screen.
    stopSpin();
    super.onDetachedFromWindow();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (mProgress <= 0f) {
      return;
    }
    float inset = mPaint.getStrokeWidth();
    mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
    // A spinning ring keeps a gap so that the turning shows.
    float sweep = mSpinAnimator != null ? 270f : 360f * mProgress;
    // A start angle of -90 puts the arc's start at the top; e.g. progress 0.5 with no rotation
    // draws the right half clockwise from 12 o'clock.
    canvas.drawArc(mBounds, mRotation - 90f, sweep, false, mPaint);
  }
}
