/*
 * Chooses the log file inside one dated folder. Files are named by a number plus the extension,
 * such as 3.main.log; selectCurrentFile sorts them by that number, keeps the highest until it
 * exceeds maxSize, then moves to the next number and deletes the oldest files beyond maxFiles. It
 * also carries the flush settings and age limit that AsyncFileTracer reads.
 */
package com.kwai.chat.components.mylogger;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 日志滚动策略
 * 按序号选择当前日志文件，超过maxSize时滚动到下一个序号，并删除超出maxFiles的最旧文件
 */
public final class LogFileRotator {

    File rootFolder;
    private int maxSize, maxFiles;

    int flushThreshold,
            maxBackups;
    long flushDelay;

    String extension,
            tag;

    long maxAgeMillis;


    private FileFilter logFileFilter;
    private Comparator<? super File> fileOrder;

    /**
     * Each field gets a default and is then overwritten by the arguments, except maxBackups, which
     * stays 10. maxSize takes the maxSizeMb argument unchanged and is compared with file length in
     * bytes.
     */
    public LogFileRotator(File instance, int maxFiles, int maxSizeMb, int flushThreshold, String tag, long flushDelay, String extension, long maxAgeMillis) {
        maxSize = Integer.MAX_VALUE;
        this.maxFiles = Integer.MAX_VALUE;
        this.flushThreshold = 8192;
        this.tag = "Tracer.File";
        this.flushDelay = 10000;
        this.maxBackups = 10;
        this.extension = ".log";
        this.maxAgeMillis = Long.MAX_VALUE;
        this.logFileFilter = new FileFilter() {
            @Override
            public final boolean accept(File pathName) {
                // Accepts names ending in the extension whose text before the first dot is an
                // integer.
                return pathName.getName().endsWith(LogFileRotator.this.extension) && LogFileRotator.parseIndex(pathName) != -1;
            }
        };
        this.fileOrder = new Comparator<Object>() {
            @Override
            public final int compare(Object obj, Object obj2) {
                return LogFileRotator.parseIndex((File) obj) - LogFileRotator.parseIndex((File) obj2);
            }
        };

        this.rootFolder = instance;
        this.maxFiles = maxFiles;
        maxSize = maxSizeMb;
        this.flushThreshold = flushThreshold;
        this.tag = tag;
        this.flushDelay = flushDelay;
        this.maxBackups = 10;
        this.extension = extension;
        this.maxAgeMillis = maxAgeMillis;
    }


    /**
     * Returns -1 when the name does not start with a yyyy-MM-dd date.
     */
    public static long parseDate(File instance) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(instance.getName()).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Example: with maxFiles 36, files 1 to 36 and file 36 over maxSize, the result is 37 and file
     * 1 is deleted. With fewer than maxFiles the delete count is negative and nothing is removed;
     * an empty folder gives file 1.
     */
    final File selectCurrentFile(File folder) {
        File current;
        File[] files = folder.listFiles(logFileFilter);
        if (files == null || files.length == 0) {
            return new File(folder, "1" + extension);
        }

        Arrays.sort(files, fileOrder);
        current = files[files.length - 1];
        int tmpDeletedCount = files.length - maxFiles;
        int length = (int) current.length();
        int deletedCount = tmpDeletedCount;
        if (length > maxSize) {
            int i = parseIndex(current) + 1;
            deletedCount = tmpDeletedCount + 1;
            current = new File(folder, i + extension);
        }
        for (int i2 = 0; i2 < deletedCount; i2++) {
            files[i2].delete();
        }
        return current;
    }

    /**
     * Returns -1 when the name has no dot or its prefix is not an integer, as in "a.log".
     */
    private static int parseIndex(File files) {
        int result = -1;
        try {
            String fileName = files.getName();
            result = Integer.parseInt(fileName.substring(0, fileName.indexOf('.')));
        } catch (Exception ex) {
        }
        return result;
    }

    static final FileFilter directoryFilter = new FileFilter() {
        @Override
        public final boolean accept(File pathName) {
            // parseDate above zero admits only directories named by a date after the 1970 epoch.
            return pathName.isDirectory() && LogFileRotator.parseDate(pathName) > 0;
        }
    };

}
