/*
 * Small helpers for a marker file. One creates the file along with any missing parent directories.
 * The other tells whether the file's first line reads "reported", so a caller can remember across
 * process restarts that an event was already handled.
 */
package kuaishou.perf.block.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class FlagFiles {

    /**
     * Returns true only when this call created the file; an existing file, or an IOException
     * (printed, not thrown), yields false.
     */
    public static boolean createFileIfMissing(String file) {
        File currentFile = new File(file);
        try {
            if (!currentFile.getParentFile().exists()) {
                currentFile.getParentFile().mkdirs();
            }
            if (!currentFile.exists()) {
                return currentFile.createNewFile();
            }
        } catch (IOException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    public static boolean isReported(String file) {
        File currentFile = new File(file);
        if (currentFile.exists() && currentFile.isFile()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(currentFile));
                String line = reader.readLine();
                // An empty file makes readLine return null, which compares unequal, so it counts
                // as not reported.
                return "reported".equals(line);
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            } finally {
                try {
                    if (null != reader) reader.close();
                } catch (Exception e) {
                    // failures on close are ignored
                }
            }
            return false;
        }

        return false;
    }
}
