package com.velbeno.utility;

/**
 * Facts about the device's processors.
 */
public final class CpuUtils {

  private CpuUtils() {
  }

  public static int getCoreCount() {
    return Runtime.getRuntime().availableProcessors();
  }
}
