package com.lsjwzh.widget.text;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Stands in for the outlined-text span of com.lsjwzh.widget.text: text drawn with a stroke of one
 * colour under a fill of another. The view draws the text twice, first with {@link #mIsStroke}
 * set (the outline) and then cleared (the fill).
 */
public class StrokeSpan extends CharacterStyle {
  private final int mFillColor;
  private final int mStrokeColor;
  private final int mStrokeWidth;
  public boolean mIsStroke;

  public StrokeSpan(int fillColor, int strokeColor, int strokeWidth) {
    mFillColor = fillColor;
    mStrokeColor = strokeColor;
    mStrokeWidth = strokeWidth;
  }

  @Override
  public void updateDrawState(TextPaint paint) {
    if (mIsStroke) {
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(mStrokeWidth);
      paint.setColor(mStrokeColor);
    } else {
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(mFillColor);
    }
  }
}
