package com.velbeno.utility;

import java.util.Date;

/**
 * Dates as shown to the user.
 */
public final class DateUtils {

  private DateUtils() {
  }

  /** A day as yyyy-MM-dd. */
  public static String formatDate(Date date) {
    return ChannelCodeUtils.newDateFormat("yyyy-MM-dd").format(date);
  }

  public static String formatDate(long millis) {
    return formatDate(new Date(millis));
  }
}
