package com.velbeno.video.proxy.cache;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Keeps the cache folder under a total size: each used file is marked as the newest, then the
 * oldest files go until the folder fits. The file just used is never removed.
 */
public final class SizeLimitedDiskUsage implements CacheStrategy {

    private final long maxSize;

    public SizeLimitedDiskUsage(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    @Override
    public synchronized void touch(File file) throws IOException {
        // Some file systems refuse a new time; the file then keeps its place in the order.
        file.setLastModified(System.currentTimeMillis());
        File directory = file.getParentFile();
        File[] files = directory == null ? null : directory.listFiles();
        if (files == null) {
            return;
        }
        long totalSize = 0;
        for (File cached : files) {
            totalSize += cached.length();
        }
        Arrays.sort(files, FileComparators.LAST_MODIFIED);
        for (File cached : files) {
            if (totalSize <= maxSize) {
                break;
            }
            if (cached.equals(file) || !cached.isFile()) {
                continue;
            }
            long length = cached.length();
            if (cached.delete()) {
                totalSize -= length;
            }
        }
    }
}
