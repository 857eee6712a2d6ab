/*
 * Holds the format, duration and bitmap size of one image decode, replacing missing values with
 * defaults so toString always has three values to print.
 */
package com.velbeno.gifshow.image.tools;

import com.kwai.sdk.libkpg.KpgUtil;

public final class DecodeProfile {
  public final String bitmapSize;
  public final long consumeMs;
  public final String format;

  public DecodeProfile(String format, Long consumeMs, String bitmapSize) {
    // The format always gains a _QY265 or _HEVC suffix from KpgUtil, so a null format becomes just
    // that suffix. A null duration becomes -1.
    this.format = (format == null ? "" : format) + (KpgUtil.isQy265ActuallyEnabled() ? "_QY265" : "_HEVC");
    this.consumeMs = consumeMs == null ? -1 : consumeMs;
    this.bitmapSize = bitmapSize == null ? "" : bitmapSize;
  }

  @Override
  public final String toString() {
    return String.format("DecodeProfile, format::%s, consumeMs:%d, bitmapSize:%s", format, consumeMs, bitmapSize);
  }
}
