/*
 * A shared, stateless filter for File.listFiles that keeps names made of cpu followed by one or
 * more digits, so names such as cpufreq or cpuidle are rejected.
 */
package com.kwai.kanas.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the per-core entries of /sys/devices/system/cpu: cpu0, cpu1, ...
 */
final class CpuDirFilter implements FileFilter {
    static final CpuDirFilter INSTANCE = new CpuDirFilter();
    private static final Pattern CPU_NAME = Pattern.compile("cpu[0-9]+");

    private CpuDirFilter() {
    }

    @Override
    public boolean accept(File file) {
        return CPU_NAME.matcher(file.getName()).matches();
    }
}
