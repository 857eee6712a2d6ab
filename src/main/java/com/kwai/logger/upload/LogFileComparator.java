/*
 * Comparator that parses each folder name with the settings' dayPattern and sorts by that time,
 * newest first.
 */
package com.kwai.logger.upload;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders day folders newest first, so pruning keeps the latest days.
 */
public final class LogFileComparator implements Comparator<File> {
    private final UploadSettings mSettings;

    public LogFileComparator(UploadSettings settings) {
        mSettings = settings;
    }

    @Override
    public int compare(File a, File b) {
        // Arguments are swapped (b before a) to get descending order.
        return Long.compare(dayOf(b), dayOf(a));
    }

    private long dayOf(File file) {
        try {
            return new SimpleDateFormat(mSettings.dayPattern, Locale.US).parse(file.getName()).getTime();
        } catch (Exception e) {
            // Names that fail to parse count as time 0, so they sort after every dated folder.
            return 0;
        }
    }
}
