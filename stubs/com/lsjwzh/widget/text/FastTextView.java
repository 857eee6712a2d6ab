package com.lsjwzh.widget.text;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stands in for FastTextView (com.lsjwzh.widget.text), a text view that lays its text out ahead of
 * time. Here a plain {@link TextView} does the layout and drawing.
 */
public class FastTextView extends TextView {

  public FastTextView(Context context) {
    super(context);
  }

  public FastTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FastTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /** The layout of the current text (null until the view has been measured). */
  public Layout getTextLayout() {
    return getLayout();
  }
}
