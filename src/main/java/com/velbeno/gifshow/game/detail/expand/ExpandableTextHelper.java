/*
 * Shared text measurement for the expandable TextView. It builds StaticLayouts with the view's
 * paint and extra line spacing, cuts text to a line limit followed by an expand label, and
 * schedules the folding pass.
 */
package com.velbeno.gifshow.game.detail.expand;

import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.kwai.android.gzone.R;

public final class ExpandableTextHelper {

  /**
   * Keeps the first maxFontCount lines, then drops characters from the end until the last kept
   * line plus "..." and the label is narrower than maxWidth. With maxFontCount 3, the text is cut
   * at the start of line index 3, and only line index 2 is measured and trimmed. The caller passes
   * a layout with more than maxFontCount lines.
   */
  static SpannableString buildCollapsedText(
      TextView view, String text, int maxFontCount, StaticLayout layout, Paint paint, int maxWidth) {
    String str = text.substring(0, layout.getLineStart(maxFontCount));
    String string = view.getResources().getString(R.string.profile_moment_text_expand);
    String spannableString = "..." + string;
    int lineStart = layout.getLineStart(maxFontCount - 1);
    // Trim the last visible line until it fits together with the expand label.
    while (paint.measureText(str.substring(lineStart) + spannableString) >= (float) maxWidth) {
      str = str.substring(0, str.length() - 1);
    }

    // A trailing newline is replaced by the suffix, so the label stays on the last visible line
    // instead of starting a new one.
    if (str.endsWith("\n")) {
      str = str.substring(0, str.length() - 1) + spannableString;
    } else {
      str = str + spannableString;
    }
    SpannableString spannableString2 = new SpannableString(str);
    spannableString2.setSpan(
        new ForegroundColorSpan(view.getResources().getColor(R.color.live_game_expand_more_less_color)),
        str.length() - string.length(),
        str.length(),
        33);
    return spannableString2;
  }

  static StaticLayout createLayout(CharSequence text, TextView view, int width) {
    return new StaticLayout(
        text,
        view.getPaint(),
        width,
        Layout.Alignment.ALIGN_NORMAL,
        (float) 1,
        (float) view.getResources().getDimensionPixelSize(R.dimen.text_line_spacing_extra),
        true);
  }

  public static void setExpandableText(TextView textView, String str, int maxFontCount, ExpandListener expandListener) {
    if (!TextUtils.isEmpty(str)) {
      // Posting defers the work until the view has been laid out. Null or empty text leaves the
      // view untouched.
      textView.post(new ExpandTextRunnable(textView, str, maxFontCount, expandListener));
    }
  }

  public interface ExpandListener {
    void onToggle(boolean z);
  }
}
