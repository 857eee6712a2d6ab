/*
 * Reads and writes one integer, kept as text on the first line of ProtectorPaths.crashCountFile.
 */
package com.velbeno.gifshow.protector.storage;

import com.velbeno.utility.Log;
import com.velbeno.utility.io.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 读写崩溃次数
 */
public final class CrashCounter {
  /**
   * Returns -1 when the file is missing, unreadable or reading throws, the parsed number on
   * success, and 0 when the first line is absent, empty or not a number.
   */
  public static int readCrashCount() {
    File f = ProtectorPaths.crashCountFile;
    if (!f.exists() || !f.canRead()) {
      Log.e("ProtectorCounter", "failed to read crash count from " + f);
      return -1;
    }
    try (BufferedReader reader = new BufferedReader(new FileReader(f))) {
      String counter = reader.readLine();
      if (counter != null && !counter.isEmpty()) {
        try {
          return Integer.parseInt(counter);
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
      return -1;
    }
    return 0;
  }

  public static void writeCrashCount(int count) {
    // Negative counts are stored as 0, and the file is never created here, so nothing is written
    // when it is missing.
    if (count < 0) {
      count = 0;
    }
    File f = ProtectorPaths.crashCountFile;
    if (!f.exists()) {
      return;
    }
    try {
      FileUtils.write(f, (CharSequence) Integer.toString(count), "US-ASCII");
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
