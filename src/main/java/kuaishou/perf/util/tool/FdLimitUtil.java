package kuaishou.perf.util.tool;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads this process's open-file limit from /proc/self/limits.
 */
public final class FdLimitUtil {

  private FdLimitUtil() {
  }

  /**
   * The soft "Max open files" limit, or defaultLimit when it can't be read or is unlimited.
   */
  public static int getFdLimit(int defaultLimit) {
    try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/limits"))) {
      String line;
      while ((line = reader.readLine()) != null) {
        if (line.startsWith("Max open files")) {
          return parseSoftLimit(line.substring("Max open files".length()), defaultLimit);
        }
      }
    } catch (IOException e) {
      PerfLog.warn("read fd limit failed: %s", e);
    }
    return defaultLimit;
  }

  static int parseSoftLimit(String columns, int defaultLimit) {
    String[] parts = columns.trim().split("\\s+");
    try {
      return Integer.parseInt(parts[0]);
    } catch (RuntimeException e) {
      return defaultLimit;
    }
  }
}
