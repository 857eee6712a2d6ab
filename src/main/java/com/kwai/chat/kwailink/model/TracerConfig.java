/*
 * Logging settings with defaults: level mask 63, at most 36 files of 1 MiB kept up to 259,200,000
 * ms (three days), and a 16 KiB buffer flushed every 15,000 ms to files ending in .s.log.
 */
package com.kwai.chat.kwailink.model;

import java.io.File;

public final class TracerConfig {
    // 输出过滤的等级
    public int logLevelMask = 63;
    // 文件存放的目录
    public File logDir;
    // 保留文件的最大时间(毫秒）
    public long maxAgeMillis = 3 * 24 * 3600 * 1000;
    // 单文件最大字节数
    public int maxFileSize = 1 * 1024 * 1024;
    // 保留文件的最大数量
    public int maxFileCount = 12 * 3;
    // 缓存区大小
    public int bufferSize = 16 * 1024;
    // 刷新缓存的时间间隔(毫秒）
    public int flushIntervalMillis = 15 * 1000;
    // 允许使用压缩
    private boolean compressEnabled = true;
    // 允许使用加密
    private boolean encryptEnabled = true;
    // 文件后缀
    public String fileSuffix = ".s.log";

    public TracerConfig(File logDir) {
        this.logDir = logDir;
    }
}
