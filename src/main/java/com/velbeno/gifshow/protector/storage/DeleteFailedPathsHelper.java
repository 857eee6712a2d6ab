package com.velbeno.gifshow.protector.storage;

import android.text.TextUtils;

import java.util.List;

/**
 * Formats the paths a protector scan removed for its log line.
 */
public final class DeleteFailedPathsHelper {
  /**
   * The paths joined by ";", or "" for none.
   */
  public static String format(List<String> paths) {
    if (paths == null || paths.isEmpty()) {
      return "";
    }
    return TextUtils.join(";", paths);
  }
}
