/*
 * Fits a message's spanned text into a text view, cutting it to three lines with a trailing "..."
 * when it runs longer, and then turning its URL spans into styled clickable links. It needs the
 * view's measured width, so it is meant to run after the view has been laid out.
 */
package com.velbeno.gifshow.message;

import android.app.Activity;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

import com.kwai.android.gzone.R;

public final class EllipsizeRunnable implements Runnable {
  private final TextView textView;
  private final SpannableString text;
  private final Activity activity;

  public EllipsizeRunnable(TextView textView, SpannableString text, Activity activity) {
    this.textView = textView;
    this.text = text;
    this.activity = activity;
  }

  @Override
  public final void run() {
    TextView textView2 = textView;
    SpannableString spannableString2 = text;
    Activity activity2 = activity;
    TextPaint paint = textView2.getPaint();
    // This is the usable width. For example, a view 600 px wide with 16 px of padding on each side
    // gives 568. Zero or less means the view is not measured yet, and the text is then set whole.
    int viewWidth = textView2.getWidth() - textView2.getPaddingLeft() - textView2.getPaddingRight();
    SpannableString result = spannableString2;
    if (viewWidth > 0) {
      StaticLayout layout = new StaticLayout(spannableString2, textView2.getPaint(), viewWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f,
              textView2.getResources()
                  .getDimensionPixelSize(R.dimen.text_line_spacing_extra), true);
      // Only text that wraps past three lines is cut.
      if (layout.getLineCount() > 3) {
        result = TextLinkUtils.ellipsize(spannableString2, layout, paint, viewWidth);
      }
    }
    textView2.setText(result);
    TextLinkUtils.applyLinkSpans(activity2, textView2);
  }
}
