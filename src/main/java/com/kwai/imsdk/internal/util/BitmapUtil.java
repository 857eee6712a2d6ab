/*
 * Holds one shared Paint with anti-alias, dither and bitmap filtering on, plus three crop anchors.
 */
package com.kwai.imsdk.internal.util;

import android.graphics.Paint;

public abstract class BitmapUtil {
  public static final Paint DEFAULT_PAINT = new Paint(
      Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

  public enum BitmapCropMode {
    TOP,
    CENTER,
    BOTTOM
  }
}
