package com.velbeno.gifshow.util;

import android.support.annotation.NonNull;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.io.FileUtils;

public final class ImagePathHelper {

  @NonNull
  public static String getImageCachePath(String extra) {
    // Path built by FileUtils.getFile from filesDir, extra and ".jpg", with '#' prepended.
    return "#" + FileUtils.getFile(GifshowApplication.filesDir, extra, ".jpg").getAbsolutePath();
  }
}
