package com.velbeno.gifshow.util.span;

import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.util.Patterns;

import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.util.ClickableLinkSpan;
import com.velbeno.gifshow.util.TextSpanHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Makes the links in user text tappable: mentions written "@name(O<userId>)" open that user's
 * profile (in editable text the "(O<userId>)" part is removed), web addresses open as links.
 * Text already under a ClickableLinkSpan is left alone.
 */
public class LinkSpanFormatter {
  public void format(Spannable text) {
    if (!enabled || text == null || text.length() == 0) {
      return;
    }
    atUsers.clear();
    Matcher mention = TextSpanHelper.mentionPattern.matcher(text.toString());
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
      atUsers.add(new QUser(mention.group(2), name.substring(1), null, null, null));
      if (!isLinked(text, start, end)) {
        ClickableLinkSpan span = new ClickableLinkSpan(url, atTagSupplier == null ? mention.group(2) + "_name" : atTagSupplier.get().replace("{user_id}", mention.group(2)), name);
        span.useCustomColor = linkColor != 0;
        span.linkColor = linkColor;
        text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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

  /** Colour of the mention links; 0 keeps the text's own link colour. */
  public int linkColor;
  /** Log tag of a mention link, with "{user_id}" standing for the mentioned user's id. */
  public com.google.common.base.Supplier<String> atTagSupplier;
  /** The users mentioned in the text last formatted, in order. */
  public List<QUser> atUsers = new ArrayList<>();
  /** When false, format leaves the text as it is. */
  public boolean enabled = true;
}
