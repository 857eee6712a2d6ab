/*
 * Text view whose measured width is reduced to the drawn width of its text. The result is capped
 * by the width the text would take unconstrained and by the width the second measure pass allows.
 */
package com.velbeno.gifshow.gamelive.widget2;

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
    // first pass, measure without EXACTLY restriction
    super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);

    int totalWidth = getMeasuredWidth();
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Example: text measuring 180 px, an unconstrained width of 200 and a 300 px parent give 180.
    // Empty text (width 0) falls back to the unconstrained width, which is still capped by the
    // second pass.
    final float textWidth = getPaint().measureText(StringUtils.getText(this).toString());
    final int textRealMeasuredWidth = textWidth > 0 ? (int) Math.min(textWidth, totalWidth) : totalWidth;

    setMeasuredDimension(Math.min(textRealMeasuredWidth, getMeasuredWidth()), getMeasuredHeight());
  }
}
