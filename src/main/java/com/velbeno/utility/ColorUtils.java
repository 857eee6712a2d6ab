package com.velbeno.utility;

import android.animation.TypeEvaluator;
import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Colour blending for tab and swipe transitions.
 */
public final class ColorUtils {

  private ColorUtils() {
  }

  /** Blends two ARGB colours channel by channel: fraction 0 gives from, 1 gives to. */
  public static int blend(int from, int to, float fraction) {
    int a = blendChannel(from >>> 24, to >>> 24, fraction);
    int r = blendChannel((from >> 16) & 0xff, (to >> 16) & 0xff, fraction);
    int g = blendChannel((from >> 8) & 0xff, (to >> 8) & 0xff, fraction);
    int b = blendChannel(from & 0xff, to & 0xff, fraction);
    return (a << 24) | (r << 16) | (g << 8) | b;
  }

  private static int blendChannel(int from, int to, float fraction) {
    return Math.round(from + (to - from) * fraction);
  }

  public static int getColor(Context context, int colorRes) {
    return ContextCompat.getColor(context, colorRes);
  }

  /** Animates between colours with {@link #blend}. */
  public static final class ColorEvaluator implements TypeEvaluator<Integer> {
    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
      return blend(startValue, endValue, fraction);
    }
  }
}
