package com.velbeno.utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Text that other programs read (urls, channel and country codes, numbers and dates in logs) is
 * made with one fixed locale here, so that the device's language cannot change it.
 */
public final class ChannelCodeUtils {

  private ChannelCodeUtils() {
  }

  public static String format(String format, Object... args) {
    return String.format(Locale.US, format, args);
  }

  public static DecimalFormat newDecimalFormat(String pattern) {
    return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
  }

  public static SimpleDateFormat newDateFormat(String pattern) {
    return new SimpleDateFormat(pattern, Locale.US);
  }

  public static String toLowerCase(String text) {
    return text == null ? null : text.toLowerCase(Locale.US);
  }

  public static String toUpperCase(String text) {
    return text == null ? null : text.toUpperCase(Locale.US);
  }

  /** A channel code as a url query value ("" for none). */
  public static String encode(String code) {
    return StringUtils.urlEncode(code);
  }

  /** A dialing code as read from a table, without the spaces around it. */
  public static String formatCode(String code) {
    return code == null ? null : code.trim();
  }
}
