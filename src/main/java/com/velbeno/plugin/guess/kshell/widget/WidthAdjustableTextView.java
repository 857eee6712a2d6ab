/*
 * Sizes a text view to the width of its text, never wider than the text measures unconstrained and
 * never wider than the width the parent allows.
 */
package com.velbeno.plugin.guess.kshell.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.velbeno.utility.StringUtils;

public class WidthAdjustableTextView extends AppCompatTextView {
  public WidthAdjustableTextView(Context context) {
    this(context, null);
  }

  public WidthAdjustableTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WidthAdjustableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The first pass with an UNSPECIFIED width records the unconstrained width. The second pass
    // measures normally and supplies the height and the parent's limit.
    super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
    int maxWidth = getMeasuredWidth();
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = 0;
    float fitTextWidth = getPaint().measureText(StringUtils.getText(this).toString());
    // Empty text measures 0, so the unconstrained width is used instead, and then the parent limit
    // is applied.
    if (fitTextWidth > 0) {
      width = (int) Math.min(fitTextWidth, maxWidth);
    } else {
      width = maxWidth;
    }
    width = Math.min(width, getMeasuredWidth());
    setMeasuredDimension(width, getMeasuredHeight());
  }
}
