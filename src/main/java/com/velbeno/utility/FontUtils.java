package com.velbeno.utility;

import android.graphics.Typeface;

/**
 * Typefaces for text drawn by custom views (lyrics).
 */
public final class FontUtils {

  private FontUtils() {
  }

  /** The app's text typeface: the system default. */
  public static Typeface getTypeface() {
    return Typeface.DEFAULT;
  }
}
