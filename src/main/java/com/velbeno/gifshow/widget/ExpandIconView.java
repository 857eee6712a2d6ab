package com.velbeno.gifshow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.velbeno.utility.UiUtils;

/**
 * The fold icon on top of the slide-play comment panel: two strokes that bend with the fraction.
 * At 0 they form a "v" (the panel can be folded down), at 0.5 a flat line, at 1 a "^".
 */
public class ExpandIconView extends View {
  private static final float MAX_ANGLE = 30.0f;
  private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path mPath = new Path();
  private float mFraction;

  public ExpandIconView(Context context) {
    this(context, null);
  }

  public ExpandIconView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ExpandIconView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.mPaint.setColor(Color.WHITE);
    this.mPaint.setStyle(Paint.Style.STROKE);
    this.mPaint.setStrokeCap(Paint.Cap.ROUND);
    this.mPaint.setStrokeJoin(Paint.Join.ROUND);
    this.mPaint.setStrokeWidth(UiUtils.dpToPx(context, 2.0f));
  }

  public void setFraction(float fraction) {
    fraction = Math.max(0.0f, Math.min(1.0f, fraction));
    if (fraction != this.mFraction) {
      this.mFraction = fraction;
      invalidate();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float width = getWidth() - getPaddingLeft() - getPaddingRight() - this.mPaint.getStrokeWidth();
    float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2.0f;
    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2.0f;
    // Each arm spans half the width; its slope follows the fraction.
    double angle = Math.toRadians(MAX_ANGLE * (1.0f - 2.0f * this.mFraction));
    float armX = (float) (width / 2.0f * Math.cos(angle));
    float armY = (float) (width / 2.0f * Math.sin(angle)) / 2.0f;
    this.mPath.reset();
    this.mPath.moveTo(centerX - armX, centerY - armY);
    this.mPath.lineTo(centerX, centerY + armY);
    this.mPath.lineTo(centerX + armX, centerY - armY);
    canvas.drawPath(this.mPath, this.mPaint);
  }
}
