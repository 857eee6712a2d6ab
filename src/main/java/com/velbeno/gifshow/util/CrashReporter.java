/*
 * Gathers a diagnostic snapshot of the process when a crash is reported. appendMemoryInfo adds a
 * readable memory, thread and file-descriptor report to a caller's StringBuilder.
 * fillExceptionMessage fills an ExceptionMessage with process, timing, install-location,
 * current-page and memory fields, stores the memory as JSON and picks a crash type.
 * describeThrowable turns an exception into a short string and prefers server error codes over a
 * stack trace. The static fields are computed once at class load and shared by these methods.
 */
package com.velbeno.gifshow.util;

import android.app.Activity;
import android.os.Build;
import android.os.Debug;
import android.os.Process;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.collect.ImmutableSet;
import com.kwai.breakpad.message.ExceptionMessage;
import com.kwai.breakpad.message.MemoryInfo;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.exception.ServerException;
import com.velbeno.gifshow.log.ClientLogger;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.AppConfig;
import com.velbeno.utility.StringBuilderPool;
import com.velbeno.utility.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kuaishou.perf.fd.FileDescriptorDumper;
import lombok.SneakyThrows;

/**
 * 上报Crash的工具集合
 */
public final class CrashReporter {

    /**
     * Cached once at class load; the pid does not change while the process lives, so the value
     * stays valid.
     */
    private static final int processId = Process.myPid();

    /**
     * Held as a double, so the later megabyte division is done in floating point before the int
     * cast truncates it.
     */
    private static final double maxJavaHeap = Runtime.getRuntime().maxMemory();

    private static final File fdDirectory = new File("/proc/self/fd");
    /**
     * Descriptor limit this code assumes: 1024 below Android P (API 28), 32768 from P on.
     */
    private static final int fdLimit = Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? 1024 : 32768;
    /**
     * 90% of the limit, truncated: 921 below P (921.6) and 29491 from P (29491.2); a larger
     * descriptor count marks the crash as an fd OOM.
     */
    private static final int fdThreshold = (int) (fdLimit * 0.9);
    /**
     * Both patterns are used with matches(), so the whole path must be exactly "/data/user" or
     * "/data".
     */
    private static final Pattern dataUserPattern = Pattern.compile("/data/user");
    private static final Pattern dataPattern = Pattern.compile("/data");
    /**
     * For an app nested under a host app's data directory: cache dir
     * "/data/data/host/data/user/0/pkg/cache" walks up three levels to
     * "/data/data/host/data/user", and group 1 is "host".
     */
    private static final Pattern virtualAppDataPattern = Pattern.compile("/data/data/(.*)/data/.*");
    /**
     * Same idea under a user directory: "/data/user/0/host/data/user" gives "0" to the first
     * wildcard and "host" to group 1.
     */
    private static final Pattern virtualAppUserPattern = Pattern.compile("/data/user/.*/(.*)/data/.*");
    /**
     * Used with lookingAt(), so the params must begin with "author_id=";
     * "author_id=12&live_streamid=ab&exptag=x" yields "12" and "ab".
     */
    private static final Pattern liveStreamPattern = Pattern.compile("author_id=(.*)&live_streamid=(.*)&exptag");

    /**
     * Appends to the caller's builder without clearing it. Byte counts are divided by 1024*1024,
     * while vss, rss and PSS are divided by 1024, so they are treated as kilobytes.
     */
    public static void appendMemoryInfo(StringBuilder text) {
        // Snapshot of live Java threads; its size is the Java thread count, which is reported
        // apart from the process-level threadCount.
        Map<Thread, StackTraceElement[]> threads = Thread.getAllStackTraces();
        AppUtils.ProcessStatus memoryInfo = AppUtils.getProcessStatus();
        text.append("崩溃前内存状态:")
                .append("\n")
                .append("\t总RAM容量: ")
                .append(AppUtils.getTotalMemory() / (1024 * 1024))
                .append(" (MB)")
                .append("\n")
                .append("\t剩余RAM容量: ")
                .append(AppUtils.getAvailableMemory(AppConfig.context) / (1024 * 1024))
                .append(" (MB)")
                .append("\n")
                .append("\t本进程Java堆上限: ")
                .append(Runtime.getRuntime().maxMemory() / (1024 * 1024))
                .append(" (MB)")
                .append("\n")
                .append("\t本进程Java堆已使用: ")
                .append((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024 * 1024))
                .append(" (MB)")
                .append("\n")
                .append("\t虚拟地址空间已使用Vss: ")
                .append(memoryInfo.vss / 1024)
                .append(" (MB)")
                .append("\n")
                .append("\t实际空间使用量(包含共享库) Rss: ")
                .append(memoryInfo.rss / 1024)
                .append(" (MB)")
                .append("\n")
                .append("\t实际空间使用量(共享库已经均摊)(高内存杀进程的依据）Pss: ")
                .append(Debug.getPss() / 1024)
                .append(" (MB)")
                .append("\n")
                .append("\t正在运行线程数: ")
                .append(memoryInfo.threadCount)
                .append("\n")
                .append("\tJava线程数: ")
                .append(threads.size())
                .append("\n");
        // Above 300 Java threads, every thread name is listed, separated by '|', so the report
        // shows which threads exist.
        if (threads.size() > 300) {
            for(Thread thd : threads.keySet()) {
                text.append(thd.getName()).append("|");
            }
            text.append("\n");
        }
        // The descriptor dump is added only when the dumper reports that it should be taken.
        if (FileDescriptorDumper.shouldDump()) {
            text.append(FileDescriptorDumper.dump());
        }
    }

    /**
     * Starts from the full stack trace. A KwaiException is reduced to its error code, and both
     * ServerException types to code and message joined with no separator, e.g. code 500 and "busy"
     * give "500busy".
     */
    public static String describeThrowable(Throwable e) {
        String description = Log.getStackTraceString(e);
        if (e instanceof KwaiException) {
            description = ((KwaiException) e).getErrorCode() + "";
        } else if (e instanceof ServerException) {
            description = ((ServerException) e).errorCode + ((ServerException) e).errorMessage;
        } else if (e instanceof com.velbeno.livestream.longconnection.exception.ServerException) {
            description = ((com.velbeno.livestream.longconnection.exception.ServerException) e).errorCode
                    + ((com.velbeno.livestream.longconnection.exception.ServerException) e).errorMessage;
        }
        return description;
    }

    /**
     * Lombok lets any checked exception from the body escape without a throws clause.
     */
    @SneakyThrows
    public static void fillExceptionMessage(Throwable e, @NonNull ExceptionMessage exceptionMessage) {
        exceptionMessage.mPid = processId;
        exceptionMessage.mTid = Process.myTid();
        exceptionMessage.mCurrentTimeStamp = System.currentTimeMillis();
        // Time since launch, clamped at zero so a launch time later than now never gives a
        // negative duration.
        final long usageTime = exceptionMessage.mCurrentTimeStamp - GifshowApplication.launchTime;
        exceptionMessage.mUsageTimeMills = usageTime <=0 ? 0 : usageTime;
        exceptionMessage.mBuglyEnabled = "True";
        File cacheDir = GifshowApplication.getAppContext().getCacheDir();
        // Three levels above the cache dir: "/data/user/0/pkg/cache" gives "/data/user" and
        // "/data/data/pkg/cache" gives "/data", which are the two standard layouts checked below.
        File dataDir = cacheDir.getParentFile().getParentFile().getParentFile();
        String path;
        try {
            // The canonical form resolves symlinks and relative segments. The absolute path is the
            // fallback when that lookup fails.
            path = dataDir.getCanonicalPath();
        } catch (IOException e1) {
            e1.printStackTrace();
            path = dataDir.getAbsolutePath();
        }
        // A standard layout records the app's own package name. Otherwise the host name is taken
        // from a nested layout, or the raw path is kept.
        if (dataUserPattern.matcher(path).matches() || dataPattern.matcher(path).matches()) {
            exceptionMessage.mVirtualApp = GifshowApplication.getAppContext().getPackageName();
        } else {
            Matcher vaUserMatcher = virtualAppDataPattern.matcher(path);
            Matcher vaPkgMatcher = virtualAppUserPattern.matcher(path);
            if (vaUserMatcher.matches()) {
                exceptionMessage.mVirtualApp = vaUserMatcher.group(1);
            } else if (vaPkgMatcher.matches()) {
                exceptionMessage.mVirtualApp = vaPkgMatcher.group(1);
            } else {
                // Neither nested layout matched, so the raw path is recorded to keep unknown
                // layouts visible.
                exceptionMessage.mVirtualApp = path;
            }
        }

        // May be null. In that case no page fields are filled here.
        Activity activity = GifshowApplication.getCurrentActivity();
        if (activity != null) {
            exceptionMessage.mCurrentActivity = activity.getLocalClassName();
            // A photo detail page records the slide logger's photo id, or a marker string when the
            // logger is absent. Other pages may record live stream ids instead.
            if (activity instanceof PhotoDetailActivity) {
                if (((PhotoDetailActivity) activity).getSlidePlayLogger() != null) {
                    exceptionMessage.mPhotoId = String.valueOf(((PhotoDetailActivity) activity).getSlidePlayLogger().getPhotoId());
                } else {
                    exceptionMessage.mPhotoId = "SlidePlayLogger null";
                }
            } else {
                ClientEvent.UrlPackage pageRecord = ClientLogger.getCurrentUrlPackage();
                // Only when the current page code is 13 are the URL params parsed for author and
                // stream ids. Nothing is set when the prefix does not match.
                if (pageRecord != null && 13 == pageRecord.page) {
                    Matcher matcher = liveStreamPattern.matcher(ClientLogger.getCurrentUrlPackage().params);
                    if (matcher.lookingAt()) {
                        exceptionMessage.mLiveAuthorId = matcher.group(1);
                        exceptionMessage.mLiveStreamId = matcher.group(2);
                    }
                }
            }
        }

        // In the background with no current activity, the activity field gets a fixed marker. With
        // an activity, its name set above is kept.
        if (AppPreferences.isAppOnForeground()) {
            exceptionMessage.mIsAppOnForeground = "Foreground";
        } else {
            exceptionMessage.mIsAppOnForeground = "Background";
            if (activity == null) {
                exceptionMessage.mCurrentActivity = "App in background";
            }
        }
        // Decided by the message itself. Thread and process names are recorded only for non-native
        // crashes.
        final boolean isNClash = exceptionMessage.isNativeCrash();

        if (!isNClash) {
            exceptionMessage.mThreadName = Thread.currentThread().getName();
            // Check process name
            String processName = AppUtils.getProcessName(GifshowApplication.getAppContext());
            // An empty process name leaves the field as it was.
            if (!StringUtils.isEmpty(processName)) {
                exceptionMessage.mProcessName = processName;
            }
        }

        // Fresh heap, total RAM and PSS values overwrite those fields on the process status
        // object. All values are then converted to whole megabytes.
        MemoryInfo memoryInfo = new MemoryInfo();
        AppUtils.ProcessStatus memoryCache = AppUtils.getProcessStatus();
        memoryCache.javaHeapUsed = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        memoryCache.totalMemory = AppUtils.getTotalMemory();
        memoryCache.pss = Debug.getPss();

        memoryInfo.mTotalMB = (int) (memoryCache.totalMemory / (1024 * 1024));
        memoryInfo.mAvailableMB = (int) (AppUtils.getAvailableMemory(GifshowApplication.getAppContext()) / (1024 * 1024));
        // E.g. a 512 MB heap limit: 536870912.0 / 1048576 = 512.0, stored as 512.
        memoryInfo.mJavaHeapLimitMB = (int) (maxJavaHeap / (1024 * 1024));
        memoryInfo.mJavaHeapMB = (int) (memoryCache.javaHeapUsed / (1024 * 1024));
        memoryInfo.mVssMB = (int) (memoryCache.vss / 1024);
        memoryInfo.mRssMB = (int) (memoryCache.rss / 1024);
        memoryInfo.mPssMB = (int) (memoryCache.pss / 1024);
        memoryInfo.mThreadsCount = memoryCache.threadCount;
        // Counts the entries in /proc/self/fd. The count stays 0 if the directory is missing or
        // listFiles returns null.
        int fdCount = 0;
        if (fdDirectory.exists() && fdDirectory.isDirectory()) {
            File[] fds = fdDirectory.listFiles();
            if (fds != null) {
                fdCount = fds.length;
            }
        }
        memoryInfo.mFdCount = fdCount;
        exceptionMessage.mMemoryInfo = ApiGsonConfig.typeAdaptedGson.toJson(memoryInfo);
        
        // Checks run in order and a later match overwrites an earlier one: fd count, then more
        // than 400 threads, then the native or Java heap rule.
        if (memoryInfo.mFdCount > fdThreshold) {
            exceptionMessage.mCrashType = exceptionMessage.getTypeFdOOM();
        }
        if (memoryCache.threadCount > 400) {
            exceptionMessage.mCrashType = exceptionMessage.getTypeThreadOOM();
        }
        if (isNClash) {
            // A native crash counts as heap OOM when PSS exceeds half of total RAM (3000 MB total,
            // 1600 MB PSS: 3200 > 3000) or VSS exceeds 3686.4 MB (4096 * 0.9).
            if (memoryInfo.mPssMB * 2 > memoryInfo.mTotalMB || memoryInfo.mVssMB > 4096 * 0.9) {
                exceptionMessage.mCrashType = exceptionMessage.getTypeHeapOOM();
            }
        } else if (e != null) {
            try {
                // Stack overflow traces are deduplicated, then newlines and tabs become '#' so the
                // detail fits on one line.
                try (StringWriter sw = new StringWriter()) {
                    e.printStackTrace(new PrintWriter(sw));
                    String ex = sw.toString();
                    if(e instanceof StackOverflowError) {
                        ex = removeDuplicateLines(ex);
                    }
                    exceptionMessage.mCrashDetail = ex.replace("\n", "#").replace("\t", "#");
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
            // The Java heap OOM type is set only while the type is still the common one, so an fd
            // or thread classification wins.
            if(isOutOfMemory(e) && exceptionMessage.mCrashType.equals(exceptionMessage.getTypeCommon()))
                exceptionMessage.mCrashType = exceptionMessage.getTypeHeapOOM();
        }
    }

    /**
     * ImmutableSet keeps the first copy of each line in order, so repeated recursive frames
     * collapse to one line. The result ends with a newline.
     */
    private static String removeDuplicateLines(String text){
        ImmutableSet<String> lines = ImmutableSet.copyOf(text.split("\n"));
        StringBuilder sb = StringBuilderPool.obtain();
        for(String str: lines.asList()){
            sb.append(str).append("\n");
        }
        return sb.substring(0);
    }

    /**
     * 判断当前 Throwable 是否由 Out Of Memory 错误导致
     * @return  是否由OOM导致
     */
    private static boolean isOutOfMemory(@NonNull Throwable e) {
        // Walks to the root cause and checks only that, e.g. a RuntimeException caused by
        // OutOfMemoryError gives true, while an OutOfMemoryError wrapping an IOException gives
        // false.
        Throwable t = e;
        while (t.getCause() != null) {
            t = t.getCause();
        }
        return t instanceof OutOfMemoryError;
    }

}
