/*
 * Helpers that keep links working in chat text. Each URL span gets a clickable span laid over the
 * same range, drawn in the link color, which opens web links in WebViewActivity and app-scheme
 * links through a view intent. The ellipsis routine cuts text to three laid-out lines after saving
 * clickable span positions, and reattaches only the spans that still fit.
 */
package com.velbeno.gifshow.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public final class TextLinkUtils {
  /**
   * Does nothing unless the view holds spannable text with at least one URL span; the wrapped copy
   * is then set back onto the view.
   */
  static void applyLinkSpans(Activity activity, TextView tv) {
    CharSequence text = tv.getText();
    if (text instanceof Spannable) {
      URLSpan[] links = ((Spannable) text).getSpans(0, text.length(), URLSpan.class);
      if (links.length > 0) {
        SpannableString spannedText = new SpannableString(text);
        for (URLSpan span : links) {
          replaceUrlSpan(activity, spannedText, span);
        }
        tv.setText(spannedText);
      }
    }
  }

  static SpannableString ellipsize(SpannableString text, StaticLayout layout, Paint paint,
      int width) {
    String line = text.toString();
    ClickableSpan[] clickableSpans = text.getSpans(0, text.length(), ClickableSpan.class);
    //first, back up all spans
    List<ClickableSpanInfo> infos = new ArrayList<>();
    for (ClickableSpan span : clickableSpans) {
      infos.add(new ClickableSpanInfo(
          text.getSpanStart(span),
          text.getSpanEnd(span),
          span
      ));
    }

    //ellipsize at the end of line 3
    int ellipsizeEnd = layout.getLineStart(3);
    line = line.substring(0, ellipsizeEnd);

    //check whether the ellipsize line will fit
    int indexLine3Start = layout.getLineStart(2);
    // Drops one trailing character at a time until the third line plus "..." is narrower than the
    // width. For example, if the third line runs from index 40 to 60, it is measured as those 20
    // characters plus the dots.
    while (paint.measureText(line.substring(indexLine3Start) + "...") >= width) {
      line = line.substring(0, line.length() - 1);
    }

    // A trailing newline would push the dots onto a fourth line, so the dots replace it.
    if (line.endsWith("\n")) {
      line = line.substring(0, line.length() - 1) + "...";
    } else {
      line = line + "...";
    }
    SpannableString ellipsizedLine = new SpannableString(line);
    restoreSpans(ellipsizedLine, infos);
    return ellipsizedLine;
  }

  /**
   * Leaves the URL span attached and adds a clickable span over the same range with the same
   * flags.
   */
  public static void replaceUrlSpan(final Activity activity, SpannableString spannedText,
      final URLSpan span) {
    int spanStart = spannedText.getSpanStart(span);
    int spanEnd = spannedText.getSpanEnd(span);
    int flags = spannedText.getSpanFlags(span);
    ClickableSpan clickableSpan = new ClickableSpan() {
      @Override
      public void updateDrawState(TextPaint ds) {
        ds.linkColor = activity.getResources().getColor(R.color.link_text_color);
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
      }

      public void onClick(View view) {
        String url = span.getURL();
        if (url.startsWith("http") || url.startsWith("https")) {
          activity.startActivity(new WebViewActivity.Builder(activity, url).build());
          return;
        }
        if (url.startsWith("ksgz://")) {
          Uri uri = Uri.parse(url);
          if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
          }
        }
      }
    };
    spannedText.setSpan(clickableSpan, spanStart, spanEnd, flags);
  }

  private static void restoreSpans(SpannableString text, List<ClickableSpanInfo> clickableSpans) {
    if (clickableSpans.size() != 0) {
      for (ClickableSpanInfo span : clickableSpans) {
        int start = span.start;
        int end = span.end;
        int flag = text.getSpanFlags(span);
        // A span whose saved start or end lies past the shortened text is dropped.
        if (start <= text.length() && end <= text.length()) {
          text.setSpan(span.span, start, end, flag);
        }
      }
    }
  }
}
