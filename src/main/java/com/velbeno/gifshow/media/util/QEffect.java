package com.velbeno.gifshow.media.util;

import android.graphics.Bitmap;

/**
 * Image effects on bitmaps in place. applyBlur blurs the rectangle (left, top, width, height) of a
 * mutable bitmap with the given radius in px; mode 0 (the only one used) is a two-pass box blur
 * (horizontal then vertical), which looks close to a gaussian.
 */
public final class QEffect {
  private QEffect() {
  }

  public static void applyBlur(Bitmap bitmap, int left, int top, int width, int height, int mode, int radius) {
    width = Math.min(width, bitmap.getWidth() - left);
    height = Math.min(height, bitmap.getHeight() - top);
    if (radius < 1 || width <= 0 || height <= 0 || !bitmap.isMutable()) {
      return;
    }
    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, left, top, width, height);
    int[] temp = new int[pixels.length];
    boxBlur(pixels, temp, width, height, radius, true);
    boxBlur(temp, pixels, width, height, radius, false);
    bitmap.setPixels(pixels, 0, width, left, top, width, height);
  }

  /** One pass along rows (horizontal) or columns, averaging 2 * radius + 1 pixels, edges clamped. */
  private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
    int lines = horizontal ? height : width;
    int length = horizontal ? width : height;
    int window = 2 * radius + 1;
    for (int line = 0; line < lines; line++) {
      long a = 0, r = 0, g = 0, b = 0;
      for (int i = -radius; i <= radius; i++) {
        int c = in[index(line, clamp(i, length), width, horizontal)];
        a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
      }
      for (int i = 0; i < length; i++) {
        out[index(line, i, width, horizontal)] =
            (int) (a / window) << 24 | (int) (r / window) << 16 | (int) (g / window) << 8 | (int) (b / window);
        int add = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
        int drop = in[index(line, clamp(i - radius, length), width, horizontal)];
        a += (add >>> 24) - (drop >>> 24);
        r += ((add >> 16) & 0xff) - ((drop >> 16) & 0xff);
        g += ((add >> 8) & 0xff) - ((drop >> 8) & 0xff);
        b += (add & 0xff) - (drop & 0xff);
      }
    }
  }

  private static int clamp(int i, int length) {
    return i < 0 ? 0 : (i >= length ? length - 1 : i);
  }

  private static int index(int line, int i, int width, boolean horizontal) {
    return horizontal ? line * width + i : i * width + line;
  }
}
