/*
 * Writes the given files into a new zip at zipPath, creating its folder first. Each file is copied
 * through one 8 KB buffer into a flat entry named after the file.
 */
package kuaishou.perf.util.tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs files into one zip archive, each under its own name.
 */
public final class ZipUtils {

  private ZipUtils() {
  }

  /**
   * Returns false (and logs) when the archive can't be written.
   */
  public static boolean zip(File[] files, String zipPath) {
    File zipFile = new File(zipPath);
    File parent = zipFile.getParentFile();
    if (parent != null && !parent.exists()) {
      parent.mkdirs();
    }
    byte[] buffer = new byte[8192];
    // Any IOException, from any file, ends the whole archive: the stream is closed, false is
    // returned, and the partly written zip stays on disk.
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
      for (File file : files) {
        // Only the file name is used, so two files with the same name in different folders make
        // putNextEntry throw a duplicate-entry ZipException, and the method returns false.
        out.putNextEntry(new ZipEntry(file.getName()));
        try (InputStream in = new FileInputStream(file)) {
          int read;
          while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
          }
        }
        out.closeEntry();
      }
      return true;
    } catch (IOException e) {
      PerfLog.logException(e);
      return false;
    }
  }
}
