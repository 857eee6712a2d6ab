/*
 * Appends a label to a comment's styled text and wraps only those characters in a rounded orange
 * span, with its sizes converted from dp to pixels.
 */
package com.velbeno.gifshow.detail.comment;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.RoundedTextSpan;

/**
 * 为Comment添加带颜色的TextSpan.
 */
public final class CommentTextSpans {
  /**
   * 为Comment添加颜色标识.
   *
   * @param text         颜色标识显示的文字
   * @param builder      待添加文字的builder
   */
  public static void appendColoredText(String text, SpannableStringBuilder builder) {
    RoundedTextSpan span = new RoundedTextSpan(GifshowApplication.getAppContext(), text,
        DimenUtils.dpToPx(2.0F), DimenUtils.getColor(R.color.orange_color), DimenUtils.dpToPx(6.0F),
        DimenUtils.dpToPx(6.0F));
    // The length is read before appending, so for a builder of length 10 and the text "abc" the
    // span covers 10 to 13.
    int offset = builder.length();
    builder.append(text);
    builder.setSpan(span, offset, offset + text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
  }
}
