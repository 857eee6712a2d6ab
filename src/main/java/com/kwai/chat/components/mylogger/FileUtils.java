package com.kwai.chat.components.mylogger;

import java.io.File;

/**
 * File helpers for the log folders.
 */
final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes a file, or a folder with everything in it. Returns whether it is gone.
     */
    static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }
}
