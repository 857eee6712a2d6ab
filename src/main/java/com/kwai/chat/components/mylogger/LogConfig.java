/*
 * Settings that MyLog.init2 reads once to build the file and logcat tracers; later changes do not
 * reach the tracers. The root folder and logcat tag are required. maxAgeMillis defaults to 3 days,
 * 259,200,000 ms, and levelMask 63 enables every level value from 1 to 32. maxFileSize is compared
 * with file length in bytes, bufferThreshold with buffered characters.
 */
package com.kwai.chat.components.mylogger;

import android.text.TextUtils;

import java.io.File;

public final class LogConfig {

    ///////////////////////////////////////////////////////////////////////////
    // 日志输出位置和logcat tag，必须设置
    ///////////////////////////////////////////////////////////////////////////
    // 日志文件 根目录 路径， 默认会对日志文件按天归档，不需要程序手动滚动
    File rootFolder;
    // logcat 的tag，
    String logcatTag;
    // 日志文件后缀
    String extension = ".log";


    ///////////////////////////////////////////////////////////////////////////
    // 日志文件管理策略
    ///////////////////////////////////////////////////////////////////////////
    // 单个日志文件最大值
    public int maxFileSize = 1024 * 1024;
    // 日志文件个数限制
    public int maxFiles = 36;
    // 按天归档的日志目录最大存活时间
    public long maxAgeMillis = 3 * 24 * 60 * 60 * 1000;


    ///////////////////////////////////////////////////////////////////////////
    // 日志Log 过滤等级
    ///////////////////////////////////////////////////////////////////////////
    public int levelMask = 63;

    ///////////////////////////////////////////////////////////////////////////
    // 日志Log 控制开关
    ///////////////////////////////////////////////////////////////////////////
    boolean fileEnabled = true;
    /**
     * MyLog.write also checks this flag and fileEnabled on every call.
     */
    boolean logcatEnabled = true;

    ///////////////////////////////////////////////////////////////////////////
    // 日志Log 刷新回写文件阈值
    ///////////////////////////////////////////////////////////////////////////
    // 刷新文件阈值， 单位/字符
    int bufferThreshold = 4096;
    // 刷新文件间隔， 单位/ms
    int flushDelayMillis = 15000;

    /**
     * Both checks throw AssertionError before any field is set.
     */
    public LogConfig(File logFileRootFolder, String logcatTAG) {
        Assertions.assertTrue(logFileRootFolder != null, "WTF! logFileRootFolder is null");
        Assertions.assertTrue(!TextUtils.isEmpty(logcatTAG), "WTF! logcatTAG is empty");
        rootFolder = logFileRootFolder;
        logcatTag = logcatTAG;

    }
}
