/*
 * Packs one or more folders into a single zip archive. zipFolders creates the archive's parent
 * folder, opens the output stream and hands each folder to addToZip. addToZip recurses into
 * directories and writes each regular file as one entry, returning how many files it added. The
 * counts are summed so the caller can tell an empty archive from a filled one. If an I/O error
 * occurs, the partial archive is deleted.
 */
package com.kwai.logger.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips log folders for upload.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /**
     * Zips every file under the folders into zipPath, each entry named by its path below the
     * folder's parent. Returns false when nothing could be zipped.
     */
    public static boolean zipFolders(String[] folders, String zipPath) {
        File zipFile = new File(zipPath);
        // getParentFile is null for a bare name such as "logs.zip", and then there is no folder to
        // create.
        if (zipFile.getParentFile() != null) {
            zipFile.getParentFile().mkdirs();
        }
        int count = 0;
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (String folder : folders) {
                File root = new File(folder);
                // Entry names start at the folder's own name, so file "x.log" in folder "/a/logs"
                // is stored as "logs/x.log".
                count += addToZip(out, root, root.getName());
            }
        } catch (IOException e) {
            zipFile.delete();
            return false;
        }
        // An archive written with no entries stays on disk, but the caller is told false.
        return count > 0;
    }

    private static int addToZip(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            int count = 0;
            // listFiles returns null when the directory cannot be read, and such a directory adds
            // 0.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    count += addToZip(out, child, name + "/" + child.getName());
                }
            }
            return count;
        }
        // A path that is neither a directory nor a regular file adds nothing; a folder argument
        // that does not exist ends here.
        if (!file.isFile()) {
            return 0;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        out.closeEntry();
        return 1;
    }
}
