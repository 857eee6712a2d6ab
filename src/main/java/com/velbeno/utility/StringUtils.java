package com.velbeno.utility;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

/**
 * Null-safe string helpers shared by the whole app.
 */
public final class StringUtils {

  private StringUtils() {
  }

  public static boolean isEmpty(CharSequence text) {
    return text == null || text.length() == 0;
  }

  public static boolean isNotEmpty(CharSequence text) {
    return !isEmpty(text);
  }

  /** True for null, empty or whitespace-only text. */
  public static boolean isBlank(CharSequence text) {
    if (text == null) {
      return true;
    }
    for (int i = 0; i < text.length(); i++) {
      if (!Character.isWhitespace(text.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /** Compares by content; two nulls are equal, null and "" are not. */
  public static boolean equals(CharSequence a, CharSequence b) {
    if (a == b) {
      return true;
    }
    if (a == null || b == null || a.length() != b.length()) {
      return false;
    }
    if (a instanceof String && b instanceof String) {
      return a.equals(b);
    }
    for (int i = 0; i < a.length(); i++) {
      if (a.charAt(i) != b.charAt(i)) {
        return false;
      }
    }
    return true;
  }

  public static String emptyIfNull(String text) {
    return text == null ? "" : text;
  }

  public static CharSequence emptyIfNull(CharSequence text) {
    return text == null ? "" : text;
  }

  public static String defaultIfEmpty(String text, String defaultText) {
    return isEmpty(text) ? defaultText : text;
  }

  public static String defaultIfNull(String text, String defaultText) {
    return text == null ? defaultText : text;
  }

  /** The view's text, never null. */
  public static CharSequence getText(TextView view) {
    if (view == null || view.getText() == null) {
      return "";
    }
    return view.getText();
  }

  public static String getTrimmedText(TextView view) {
    return getText(view).toString().trim();
  }

  public static int getLength(CharSequence text) {
    return text == null ? 0 : text.length();
  }

  /** Length in display units: a wide (CJK, full-width) character counts two, others one. */
  public static int getDisplayLength(CharSequence text) {
    if (text == null) {
      return 0;
    }
    int length = 0;
    for (int i = 0; i < text.length(); i++) {
      length += isWide(text.charAt(i)) ? 2 : 1;
    }
    return length;
  }

  private static boolean isWide(char c) {
    return (c >= 0x1100 && c <= 0x115F) || (c >= 0x2E80 && c <= 0xA4CF)
        || (c >= 0xAC00 && c <= 0xD7A3) || (c >= 0xF900 && c <= 0xFAFF)
        || (c >= 0xFE30 && c <= 0xFE4F) || (c >= 0xFF00 && c <= 0xFF60)
        || (c >= 0xFFE0 && c <= 0xFFE6);
  }

  /** The first {@code maxLength} characters (the whole text when shorter). */
  public static String truncate(String text, int maxLength) {
    if (text == null) {
      return "";
    }
    return text.length() <= maxLength ? text : text.substring(0, Math.max(0, maxLength));
  }

  /** Counts as shown in lists: 999, 1.2k, 12k, 1.5m (one decimal, trailing ".0" dropped). */
  public static String formatCount(double count) {
    if (Math.abs(count) < 1000) {
      return String.valueOf((long) count);
    }
    if (Math.abs(count) < 1000000) {
      return trimDecimal(Math.floor(count / 100) / 10) + "k";
    }
    return trimDecimal(Math.floor(count / 100000) / 10) + "m";
  }

  public static String formatCount(long count) {
    return formatCount((double) count);
  }

  /** A number already formatted as text, shown as a count; other text passes through. */
  public static String formatNumberText(String text) {
    if (isEmpty(text)) {
      return emptyIfNull(text);
    }
    try {
      return formatCount(Double.parseDouble(text));
    } catch (NumberFormatException e) {
      return text;
    }
  }

  private static String trimDecimal(double value) {
    String text = String.format(Locale.US, "%.1f", value);
    return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
  }

  /** Milliseconds as m:ss, or h:mm:ss from one hour on. */
  public static String formatDuration(long millis) {
    long totalSeconds = Math.max(0, millis) / 1000;
    long hours = totalSeconds / 3600;
    long minutes = (totalSeconds % 3600) / 60;
    long seconds = totalSeconds % 60;
    if (hours > 0) {
      return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
    }
    return String.format(Locale.US, "%02d:%02d", minutes, seconds);
  }

  /** Milliseconds as seconds with two decimals. */
  public static String toSecondsString(long millis) {
    return String.format(Locale.US, "%.2f", millis / 1000f);
  }

  /** A money amount without trailing zero decimals: "12.50" gives "12.5", "3.00" gives "3". */
  public static String formatMoney(String amount) {
    if (isEmpty(amount) || amount.indexOf('.') < 0) {
      return emptyIfNull(amount);
    }
    String text = amount;
    while (text.endsWith("0")) {
      text = text.substring(0, text.length() - 1);
    }
    if (text.endsWith(".")) {
      text = text.substring(0, text.length() - 1);
    }
    return text;
  }

  /** Appends a query part to a url, with '?' or '&' as the url needs. */
  public static String appendQuery(String url, String query) {
    if (isEmpty(query)) {
      return url;
    }
    if (isEmpty(url)) {
      return query;
    }
    if (url.endsWith("?") || url.endsWith("&")) {
      return url + query;
    }
    return url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
  }

  /** Colours each occurrence (case-insensitive) of keyword in text. */
  public static CharSequence highlight(int color, String text, String keyword) {
    if (isEmpty(text)) {
      return emptyIfNull(text);
    }
    SpannableString spannable = new SpannableString(text);
    if (isEmpty(keyword)) {
      return spannable;
    }
    int index = 0;
    while (index + keyword.length() <= text.length()) {
      if (text.regionMatches(true, index, keyword, 0, keyword.length())) {
        spannable.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        index += keyword.length();
      } else {
        index++;
      }
    }
    return spannable;
  }

  /** Parses a number, 0 when the text is empty or no number. */
  public static long parseLong(String text) {
    if (isEmpty(text)) {
      return 0L;
    }
    try {
      return Long.parseLong(text.trim());
    } catch (NumberFormatException e) {
      return 0L;
    }
  }

  public static boolean isNumeric(String text) {
    if (isEmpty(text)) {
      return false;
    }
    for (int i = 0; i < text.length(); i++) {
      if (!Character.isDigit(text.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /** A colour such as "#FF0000", or the default when the text is empty or no colour. */
  public static int parseColor(String color, int defaultColor) {
    if (isEmpty(color)) {
      return defaultColor;
    }
    try {
      return Color.parseColor(color);
    } catch (IllegalArgumentException e) {
      return defaultColor;
    }
  }

  /** The extension after the last dot of a path or url (query and fragment left out). */
  public static String getFileExtension(String url) {
    if (isEmpty(url)) {
      return "";
    }
    String path = url;
    int end = path.indexOf('?');
    if (end >= 0) {
      path = path.substring(0, end);
    }
    end = path.indexOf('#');
    if (end >= 0) {
      path = path.substring(0, end);
    }
    int slash = path.lastIndexOf('/');
    int dot = path.lastIndexOf('.');
    return dot > slash ? path.substring(dot + 1) : "";
  }

  public static boolean hasExtension(String path, String[] extensions) {
    String extension = getFileExtension(path);
    for (String candidate : extensions) {
      if (candidate.equalsIgnoreCase(extension)) {
        return true;
      }
    }
    return false;
  }

  public static String urlEncode(String text) {
    try {
      return URLEncoder.encode(emptyIfNull(text), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return emptyIfNull(text);
    }
  }

  /** Replaces each ${key} (or {key}) placeholder with its value. */
  public static String fillTemplate(String template, Map<String, String> values) {
    if (isEmpty(template) || values == null) {
      return template;
    }
    String result = template;
    for (Map.Entry<String, String> entry : values.entrySet()) {
      String value = emptyIfNull(entry.getValue());
      result = result.replace("${" + entry.getKey() + "}", value)
          .replace("{" + entry.getKey() + "}", value);
    }
    return result;
  }

  /** Removes the underline and link colour spans leave on a text, keeping the spans themselves. */
  public static void stripSpans(Spannable spannable) {
    if (spannable == null) {
      return;
    }
    for (android.text.style.URLSpan span : spannable.getSpans(0, spannable.length(),
        android.text.style.URLSpan.class)) {
      int start = spannable.getSpanStart(span);
      int end = spannable.getSpanEnd(span);
      spannable.removeSpan(span);
      spannable.setSpan(new android.text.style.URLSpan(span.getURL()) {
        @Override
        public void updateDrawState(android.text.TextPaint ds) {
          super.updateDrawState(ds);
          ds.setUnderlineText(false);
        }
      }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }

  /** Country code with its leading '+', e.g. "86" gives "+86". */
  public static String getCountryCode(String mobileCountryCode) {
    if (isEmpty(mobileCountryCode)) {
      return "";
    }
    return mobileCountryCode.startsWith("+") ? mobileCountryCode : "+" + mobileCountryCode;
  }

  /** A password may hold only printable ASCII without spaces. */
  public static boolean containsInvalidChar(String text) {
    if (text == null) {
      return false;
    }
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c <= ' ' || c > '~') {
        return true;
      }
    }
    return false;
  }
}
