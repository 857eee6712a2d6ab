package com.velbeno.gifshow.util.span;

import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.util.Patterns;

import com.velbeno.gifshow.util.ClickableLinkSpan;
import com.velbeno.gifshow.util.TextSpanHelper;

import java.util.regex.Matcher;

/**
 * Makes the links in user text tappable: mentions written "@name(O<userId>)" open that user's
 * profile (in editable text the "(O<userId>)" part is removed), web addresses open as links.
 * Text already under a ClickableLinkSpan is left alone.
 */
public class LinkSpanFormatter {
  public void format(Spannable text) {
    if (text == null || text.length() == 0) {
      return;
    }
    Matcher mention = TextSpanHelper.mentionPattern.matcher(text);
    int shift = 0;
    while (mention.find()) {
      int start = mention.start() - shift;
      int end = mention.end() - shift;
      String name = mention.group(1);
      String url = "ksgz://profile/" + mention.group(2);
      if (text instanceof Editable) {
        ((Editable) text).replace(start, end, name);
        shift += (end - start) - name.length();
        end = start + name.length();
      }
      if (!isLinked(text, start, end)) {
        text.setSpan(new ClickableLinkSpan(url, mention.group(2) + "_name", name), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    Matcher web = Patterns.WEB_URL.matcher(text);
    while (web.find()) {
      if (!isLinked(text, web.start(), web.end())) {
        String url = web.group();
        text.setSpan(new ClickableLinkSpan(url, "link", url), web.start(), web.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
  }

  private static boolean isLinked(Spannable text, int start, int end) {
    return text.getSpans(start, end, ClickableLinkSpan.class).length > 0;
  }
}
