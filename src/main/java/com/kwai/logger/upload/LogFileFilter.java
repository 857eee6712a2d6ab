/*
 * FileFilter that accepts a directory only if its name parses with the settings' dayPattern.
 */
package com.kwai.logger.upload;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Accepts the day folders of a log folder (named like 2024-05-01).
 */
public final class LogFileFilter implements FileFilter {
    private final UploadSettings mSettings;

    public LogFileFilter(UploadSettings settings) {
        mSettings = settings;
    }

    @Override
    public boolean accept(File file) {
        // Plain files are rejected before any parsing.
        if (!file.isDirectory()) {
            return false;
        }
        try {
            // parse(String) need not consume the whole name, so a name that starts with a valid
            // date and has extra text after it still passes.
            new SimpleDateFormat(mSettings.dayPattern, Locale.US).parse(file.getName());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
