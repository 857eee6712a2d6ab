/*
 * Walks each source recursively and writes a single zip archive, reusing one 8 KB buffer for every
 * file copy. Folders become entries ending in "/", files are stored under their path starting from
 * the source's own name, and an I/O failure is logged and returns false.
 */
package com.kwai.chat.components.utils;

import com.kwai.chat.components.mylogger.MyLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs folders (with everything under them) and files into one zip archive; each top-level
 * entry keeps its own name.
 */
public final class ZipUtils {
    private ZipUtils() {
    }

    /**
     * Returns false (and logs) when the archive can't be written.
     */
    public static boolean zip(File[] sources, File zipFile) {
        File parent = zipFile.getParentFile();
        // The archive's folder is created first, because FileOutputStream does not create missing
        // parent folders.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            for (File source : sources) {
                add(out, source, source.getName(), buffer);
            }
            return true;
        } catch (IOException e) {
            MyLog.error(e);
            return false;
        }
    }

    private static void add(ZipOutputStream out, File file, String name, byte[] buffer) throws IOException {
        if (file.isDirectory()) {
            // An explicit folder entry keeps empty folders in the archive.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Entry names grow one path segment at a time: a source "logs" holding
                    // "a/b.txt" yields the entries "logs/", "logs/a/" and "logs/a/b.txt".
                    add(out, child, name + "/" + child.getName(), buffer);
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        out.closeEntry();
    }
}
