package com.velbeno.gifshow.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.SpannableString;
import android.text.Spanned;

import com.velbeno.gifshow.widget.TextDrawableSpan;

/**
 * Builds a one-icon piece of text (a drawable resource drawn in the line), with padding px of
 * space after it; centred on the line unless alignCenter is cleared (then it sits on the
 * baseline).
 */
public final class DrawableSpanBuilder {
  private static final String PLACEHOLDER = "[icon]";
  private final Context context;
  private final int drawableRes;
  public int padding;
  public boolean alignCenter = true;

  public DrawableSpanBuilder(Context context, int drawableRes) {
    this.context = context;
    this.drawableRes = drawableRes;
  }

  public SpannableString build() {
    Drawable drawable = context.getResources().getDrawable(drawableRes);
    if (padding > 0) {
      drawable = new InsetDrawable(drawable, 0, 0, padding, 0);
    }
    TextDrawableSpan span = new TextDrawableSpan(drawable, PLACEHOLDER);
    span.verticalCenter = alignCenter;
    SpannableString text = new SpannableString(PLACEHOLDER);
    text.setSpan(span, 0, PLACEHOLDER.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return text;
  }
}
