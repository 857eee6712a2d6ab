package com.velbeno.utility;

import android.content.Context;

import com.kwai.android.gzone.R;

import java.util.Calendar;

/**
 * The star sign of a birthday.
 */
public final class ConstellationUtils {

  /** The day each sign starts in the month it shares with the one before (January first). */
  private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
  /** Signs in month order: the one that ends in January comes first. */
  private static final int[] SIGNS = {
      R.string.constellation_capricorn, R.string.constellation_aquarius,
      R.string.constellation_pisces, R.string.constellation_aries, R.string.constellation_taurus,
      R.string.constellation_gemini, R.string.constellation_cancer, R.string.constellation_leo,
      R.string.constellation_virgo, R.string.constellation_libra, R.string.constellation_scorpio,
      R.string.constellation_sagittarius};

  private ConstellationUtils() {
  }

  public static String getConstellation(Context context, long birthdayMillis) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(birthdayMillis);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    int index = day < START_DAYS[month] ? month : (month + 1) % 12;
    return context.getString(SIGNS[index]);
  }
}
