/*
 * Static helpers for files on the device: reading text from files, readers, streams and app
 * assets, writing text, copying, deleting, sizing and listing files, and picking unique file
 * names. Text reading goes through either readToString or the private copy loop. The delete
 * helpers deleteQuietly and cleanDirectory call each other to walk a directory tree depth first.
 * Several methods report failure by returning false, 0 or an empty list. Others let IOException
 * through: readToString, readFileToString, readString, writeString, write, copyFileToDirectory and
 * deleteDirectory. The class keeps no mutable state, and readAssetLines needs AppConfig.context to
 * be set beforehand.
 */
package com.velbeno.utility.io;

import android.text.TextUtils;

import com.velbeno.utility.AppConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.output.StringBuilderWriter;

public final class FileUtils {
    public static final char fileSeparator;
    /**
     * Holds exactly what PrintWriter.println() emits on this platform, so text built with it
     * matches what println-based writers produce.
     */
    public static final String lineSeparator;

    static {
        fileSeparator = File.separatorChar;
        // Capture the platform line separator as printed by PrintWriter.println()
        Writer stringWriter = new StringBuilderWriter(4);
        PrintWriter printWriter = new PrintWriter(stringWriter);
        printWriter.println();
        lineSeparator = stringWriter.toString();
        // Closing the PrintWriter only after toString() is harmless because the writer is backed
        // by an in-memory StringBuilder.
        printWriter.close();
    }

    /**
     * Does nothing for an empty or null path, a missing path or a directory; the result of
     * delete() is ignored, so the caller cannot tell whether the file is gone.
     */
    public static void deleteFile(String str) {
        if (!TextUtils.isEmpty(str)) {
            File file = new File(str);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * Swallows any Throwable from deleteFile, for example a SecurityException from the file
     * checks.
     */
    public static void deleteFileQuietly(String str) {
        try {
            deleteFile(str);
        } catch (Throwable th) {
        }
    }

    /**
     * Copies the reader in 1024-char chunks until read() returns -1; the finally block closes the
     * reader on success and on failure, so the caller gives up ownership of it.
     */
    public static String readToString(Reader readerCloseable) throws IOException {
        try {
            try (StringWriter sw = new StringWriter()) {
                char[] buf = new char[1024];
                while (true) {
                    int n = readerCloseable.read(buf);
                    if (n == -1) {
                        break;
                    }
                    sw.write(buf, 0, n);
                }
                return sw.toString();
            }
        } finally {
            readerCloseable.close();
        }
    }

    public static String readFileToString(File file) throws IOException {
        // Decodes the file as UTF-8; the returned string includes any line breaks exactly as
        // stored.
        return readToString(new InputStreamReader(new BufferedInputStream(new FileInputStream(file)), "UTF-8"));
    }

    /**
     * Returns true only when src is an existing regular file, dest is not a directory and the
     * whole byte copy finishes; any IOException is printed and gives false.
     */
    public static boolean copyFile(File src, File dest) {
        boolean copied = false;
        if (src.exists() && src.isFile() && !dest.isDirectory()) {
            if (dest.exists()) {
                // An existing dest is removed before copying, so if the copy then fails dest is
                // left missing or partly written.
                dest.delete();
            }
            byte[] buf = new byte[2048];
            try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(src));
                    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(dest))) {
                while (true) {
                    int n = in.read(buf);
                    if (n == -1) {
                        break;
                    }
                    out.write(buf, 0, n);
                }
                in.close();
                out.flush();
                out.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return copied;
    }

    /**
     * Sums sizes recursively: a file gives its length, and a directory gives its own length() plus
     * the sizes of everything under it. For example, a directory holding files of 100 and 200
     * bytes yields length(dir) + 300. An empty or null path, or a missing one, gives 0.
     */
    public static long getSize(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        File file = new File(str);
        if (!file.exists()) {
            return 0;
        }
        long size = file.length();
        if (!file.isDirectory()) {
            return size;
        }
        File[] files = file.listFiles();
        // listFiles() returns null when the directory cannot be read; then only the directory's
        // own length counts.
        if (files == null) {
            return size;
        }
        for (File absolutePath : files) {
            try {
                size += getSize(absolutePath.getAbsolutePath());
            } catch (StackOverflowError e) {
                e.printStackTrace();
                return 0;
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
                return 0;
            }
        }
        return size;
    }

    /**
     * Reads with the platform default charset. A missing file gives an immutable empty list, and
     * an IOException part way through returns the lines read so far.
     */
    public static List<String> readLines(File file) {
        if (!file.exists()) {
            return Collections.emptyList();
        }
        List<String> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
            while (true) {
                String readLine = reader.readLine();
                if (readLine == null) {
                    break;
                }
                list.add(readLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * A missing asset makes open() throw an IOException, which is caught and gives an empty list.
     */
    public static List<String> readAssetLines(String path) {
        List<String> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(AppConfig.context.getAssets().open(path)))) {
            while (true) {
                String readLine = reader.readLine();
                if (readLine == null) {
                    break;
                }
                list.add(readLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void closeQuietly(InputStream stream) {
        closeQuietly((Closeable) stream);
    }

    public static void closeQuietly(OutputStream outputStream) {
        closeQuietly((Closeable) outputStream);
    }

    /**
     * A null argument is ignored, and only IOException from close() is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * The stream is read to its end but not closed, so the caller still owns it. A null encoding
     * falls back to the default charset through Charsets.toCharset.
     */
    public static String readString(InputStream is, Charset encoding) throws IOException {
        StringBuilderWriter sw = new StringBuilderWriter();
        copy(new InputStreamReader(is, Charsets.toCharset(encoding)), (Writer) sw, new char[4096]);
        return sw.toString();
    }

    public static String readString(InputStream is, String encoding) throws IOException {
        return readString(is, Charsets.toCharset(encoding));
    }

    /**
     * A null string writes nothing; the stream is neither flushed nor closed here.
     */
    public static void writeString(String str, OutputStream os, Charset encoding) throws IOException {
        if (str != null) {
            os.write(str.getBytes(Charsets.toCharset(encoding)));
        }
    }

    /**
     * Returns the number of chars moved, accumulated as a long so totals past Integer.MAX_VALUE
     * stay correct.
     */
    private static long copy(Reader reader, Writer writer, char[] buffer) throws IOException {
        long count = 0;
        while (true) {
            int read = reader.read(buffer);
            if (-1 == read) {
                return count;
            }
            writer.write(buffer, 0, read);
            count += (long) read;
        }
    }
    public static final Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Deletes a file, or a directory with all it holds. Nothing is thrown; false when something
     * is left.
     */
    public static boolean deleteQuietly(File file) {
        if (file == null) {
            return false;
        }
        try {
            // File.delete() fails on a non-empty directory, so its contents are removed first.
            if (file.isDirectory()) {
                cleanDirectory(file);
            }
            // Also false when the file did not exist, or when a child could not be removed and
            // left the directory non-empty.
            return file.delete();
        } catch (Exception e) {
            return false;
        }
    }

    /** Deletes everything inside a directory and keeps the directory. Nothing is thrown. */
    public static void cleanDirectory(File directory) {
        if (directory == null) {
            return;
        }
        // Null for a non-directory or an unreadable one, in which case nothing is deleted;
        // failures on single entries are ignored.
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteQuietly(file);
        }
    }

    /** Deletes a directory with all it holds. */
    public static void deleteDirectory(File directory) throws IOException {
        // A null or missing directory returns quietly; an IOException comes only when the final
        // delete fails, for example because a child could not be removed.
        if (directory == null || !directory.exists()) {
            return;
        }
        cleanDirectory(directory);
        if (!directory.delete()) {
            throw new IOException("Unable to delete directory " + directory);
        }
    }

    /** Writes the text to the file in UTF-8, replacing what it held; parent folders are made. */
    public static void write(File file, CharSequence data) throws IOException {
        write(file, data, CHARSET.name());
    }

    public static void write(File file, CharSequence data, String encoding) throws IOException {
        File parent = file.getParentFile();
        // mkdirs() may return false because the directory appeared in the meantime, so
        // isDirectory() is checked before giving up.
        if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.isDirectory()) {
            throw new IOException("Unable to create directory " + parent);
        }
        // Opening the stream truncates an existing file; a null data leaves the file empty, and a
        // null encoding means the default charset.
        OutputStream out = new FileOutputStream(file);
        try {
            writeString(data == null ? null : data.toString(), out, Charsets.toCharset(encoding));
        } finally {
            closeQuietly(out);
        }
    }

    /** Copies a file into a directory under its own name. */
    public static void copyFileToDirectory(File src, File destDir) throws IOException {
        if (!destDir.exists() && !destDir.mkdirs() && !destDir.isDirectory()) {
            throw new IOException("Unable to create directory " + destDir);
        }
        // An existing file of the same name in destDir is replaced, and copyFile's false result
        // becomes an IOException.
        if (!copyFile(src, new File(destDir, src.getName()))) {
            throw new IOException("Unable to copy " + src + " to " + destDir);
        }
    }

    /** Bytes free for this app on the volume holding the path. */
    public static long getFreeSpace(String path) {
        try {
            android.os.StatFs stat = new android.os.StatFs(path);
            // Available blocks times block size, for example 1000 blocks of 4096 bytes gives
            // 4,096,000. An invalid path or any other exception gives 0.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0L;
        }
    }

    /** The sum of the sizes of the files and directories given. */
    public static long getTotalSize(File[] files) {
        // Each entry goes through getSize, so directories count with everything under them; a null
        // array throws NullPointerException.
        long total = 0;
        for (File file : files) {
            total += getSize(file.getAbsolutePath());
        }
        return total;
    }

    /** The file named {@code name + suffix} in the directory. */
    public static File getFile(File directory, String name, String suffix) {
        // The suffix is appended as is, so a dot must be part of it: ("photo", ".jpg") gives
        // photo.jpg.
        return new File(directory, name + suffix);
    }

    /**
     * Expects the extension without its dot, matched case-insensitively: "JPEG" is true and ".jpg"
     * is false.
     */
    public static boolean isJpegExtension(String extension) {
        return "jpg".equalsIgnoreCase(extension) || "jpeg".equalsIgnoreCase(extension);
    }

    /** Whether the file holds an image the platform can decode. */
    public static boolean isImageFile(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // Only the header is read for width and height, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // The bounds come out positive only when the platform decoder recognised the file.
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * The files under a directory, its subdirectories included, whose extension is one of those
     * given; no extensions means all files.
     */
    public static List<File> listFiles(File directory, String[] extensions) {
        // A null or unreadable directory gives an empty list. Subdirectories are searched depth
        // first, in the order listFiles() returns them.
        List<File> result = new ArrayList<>();
        collectFiles(directory, extensions, result);
        return result;
    }

    private static void collectFiles(File directory, String[] extensions, List<File> result) {
        File[] files = directory == null ? null : directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectFiles(file, extensions, result);
            } else if (extensions == null || extensions.length == 0 || hasExtension(file, extensions)) {
                result.add(file);
            }
        }
    }

    private static boolean hasExtension(File file, String[] extensions) {
        String name = file.getName();
        for (String extension : extensions) {
            // Matches on a dot plus the extension in lower case, so "Photo.JPG" matches "jpg",
            // while a file named just "jpg" does not.
            if (name.toLowerCase(java.util.Locale.US).endsWith("." + extension.toLowerCase(java.util.Locale.US))) {
                return true;
            }
        }
        return false;
    }

    /** A new, not yet created file with a unique name in the directory. */
    public static File newTempFile(File directory) {
        return createFile(directory, ".tmp");
    }

    /** A new, not yet created file with a unique name and the given suffix in the directory. */
    public static File createFile(File directory, String suffix) {
        File file;
        do {
            // Names look like <millis>_<hex>.tmp; the hex part comes from a random int, and the
            // loop draws again while that name is taken.
            file = new File(directory, System.currentTimeMillis() + "_"
                    + Integer.toHexString((int) (Math.random() * Integer.MAX_VALUE)) + suffix);
        } while (file.exists());
        // The file is not created here, so the name is only known to be free at the moment of
        // return.
        return file;
    }

    /** Makes the file's folders and the file itself, empty, so another app can write to it. */
    public static boolean prepareFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The result of mkdirs() is ignored; if the parent is still missing, createNewFile
                // throws and the method returns false.
                parent.mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            // False when the file still exists because the delete failed.
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Disconnects an HTTP connection; null and other connections are ignored. */
    public static void closeQuietly(java.net.URLConnection connection) {
        // instanceof is false for null, so null and non-HTTP connections do nothing.
        if (connection instanceof java.net.HttpURLConnection) {
            ((java.net.HttpURLConnection) connection).disconnect();
        }
    }
}
