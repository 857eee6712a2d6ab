package kuaishou.perf.util.tool;

import java.io.File;
import java.io.IOException;

/**
 * Flag files: present or not.
 */
public final class FileHelper {

  private FileHelper() {
  }

  public static boolean exists(String path) {
    File file = new File(path);
    return file.exists() && file.isFile();
  }

  /**
   * Creates the file (and its folder) if it is missing.
   */
  public static void touch(String path) {
    File file = new File(path);
    try {
      File parent = file.getParentFile();
      if (parent != null && !parent.exists()) {
        parent.mkdirs();
      }
      file.createNewFile();
    } catch (IOException e) {
      PerfLog.logException(e);
    }
  }
}
