/*
 * A file that already exists when the cache is built counts as complete and is opened read-only.
 * Otherwise the cache opens the temporary name read-write. Reads, appends, completion and close
 * all share one RandomAccessFile. They are synchronized on the instance, so a seek and the read or
 * write after it never interleave with another call.
 */
package com.velbeno.video.proxy.cache;

import com.velbeno.video.proxy.source.SourceInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A video cached in one file. Data is appended to "<name>.download" while it arrives; complete()
 * renames it to the final name. The cache strategy is told of every use of the file.
 */
public class FileCache implements SourceCache {
    private static final String TEMP_POSTFIX = ".download";

    private final String url;
    private final CacheStrategy cacheStrategy;
    private final SourceInfoStore logger;
    private File file;
    private RandomAccessFile dataFile;
    private volatile SourceInfo sourceInfo;

    public FileCache(String url, File file, CacheStrategy cacheStrategy, SourceInfoStore logger) throws IOException {
        this.url = url;
        this.cacheStrategy = cacheStrategy;
        this.logger = logger;
        File directory = file.getParentFile();
        if (directory != null && !directory.exists() && !directory.mkdirs()) {
            throw new IOException("Can't create cache directory " + directory);
        }
        boolean completed = file.exists();
        // Completeness is known only from the name, as isComplete() shows: "a.mp4" is used when
        // present, otherwise "a.mp4.download".
        this.file = completed ? file : new File(file.getParentFile(), file.getName() + TEMP_POSTFIX);
        this.dataFile = new RandomAccessFile(this.file, completed ? "r" : "rw");
        if (completed) {
            cacheStrategy.touch(this.file);
        }
    }

    @Override
    public void setSourceInfo(SourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    @Override
    public SourceInfo getSourceInfo() {
        SourceInfo info = sourceInfo;
        if (info == null && !file.getName().endsWith(TEMP_POSTFIX)) {
            // A completed file from an earlier run: its length is the source length.
            info = new SourceInfo(file.length(), file.length(), null, "");
            sourceInfo = info;
        }
        return info;
    }

    @Override
    public synchronized int read(byte[] buffer, long offset, int length) throws IOException {
        // The offset is absolute within the file; at or past its end RandomAccessFile.read returns
        // -1.
        dataFile.seek(offset);
        return dataFile.read(buffer, 0, length);
    }

    @Override
    public synchronized void append(byte[] data, int length) throws IOException {
        if (isComplete()) {
            throw new IOException("Error append cache: cache file " + file + " is completed!");
        }
        // Seeking to the current end before each write keeps appends correct even after read() has
        // moved the shared file pointer elsewhere.
        dataFile.seek(dataFile.length());
        dataFile.write(data, 0, length);
    }

    @Override
    public synchronized boolean isComplete() {
        return !file.getName().endsWith(TEMP_POSTFIX);
    }

    @Override
    public synchronized void complete() throws IOException {
        if (isComplete()) {
            return;
        }
        // The handle is closed before the rename and reopened read-only afterwards; from then on
        // the name has no suffix, so append() throws.
        dataFile.close();
        String name = file.getName();
        // Cutting the suffix length off the name turns "a.mp4.download" into "a.mp4".
        File completed = new File(file.getParentFile(), name.substring(0, name.length() - TEMP_POSTFIX.length()));
        if (!file.renameTo(completed)) {
            throw new IOException("Error renaming file " + file + " to " + completed);
        }
        file = completed;
        dataFile = new RandomAccessFile(file, "r");
        cacheStrategy.touch(file);
    }

    @Override
    public synchronized long length() throws IOException {
        return dataFile.length();
    }

    @Override
    public synchronized void close() throws IOException {
        dataFile.close();
        cacheStrategy.touch(file);
    }
}
