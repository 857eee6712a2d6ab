package com.kwai.chat.kwailink.base;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.kwai.chat.components.clogic.async.TaskExecutor;
import com.kwai.chat.kwailink.log.LinkLogConfig;
import com.kwai.chat.kwailink.monitor.LinkMonitor;
import com.kwai.chat.kwailink.model.TracerConfig;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Process-wide state of the link: the context, the client's app info and log settings, and what
 * the server last told (its time, the client's address as it saw it).
 */
public final class AppContext {
    public static final String LINK_VERSION = "1.6.15";

    private static volatile Context sContext;
    private static volatile ClientAppInfo sClientInfo;
    private static volatile LinkLogConfig sLogConfig;
    private static volatile TracerConfig sTracerConfig;
    private static volatile TaskExecutor sTaskExecutor;
    private static volatile String sClientIp = "";
    private static volatile long sServerTimeOffset;
    private static volatile long sUserId;
    private static volatile boolean sLongHeartbeat;
    private static volatile int sBindFlags = Context.BIND_AUTO_CREATE;
    /**
     * Each request gets the next number; the answer carries it back and is matched by it.
     */
    private static final AtomicLong sPacketSeq = new AtomicLong(System.currentTimeMillis() & 0xFFFFFFFL);

    private AppContext() {
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Called when the link service starts: prepares the worker that delayed link tasks run on.
     */
    public static synchronized void init() {
        if (sTaskExecutor == null) {
            sTaskExecutor = new TaskExecutor("KwaiLinkTask");
        }
    }

    public static TaskExecutor getTaskExecutor() {
        init();
        return sTaskExecutor;
    }

    public static void setClientInfo(ClientAppInfo info) {
        sClientInfo = info;
    }

    /**
     * Never null: before KwaiLinkInitializer ran, an empty info for this package is returned.
     */
    public static ClientAppInfo getClientInfo() {
        ClientAppInfo info = sClientInfo;
        if (info == null) {
            info = new ClientAppInfo(0, "", "", "", sContext != null ? sContext.getPackageName() : "", "", "");
        }
        return info;
    }

    public static ClientAppInfo getAppInfo() {
        return getClientInfo();
    }

    public static ClientAppInfo getClientAppInfo() {
        return sClientInfo;
    }

    public static String getAppId() {
        return String.valueOf(getClientInfo().getAppId());
    }

    public static void setLogConfig(LinkLogConfig config) {
        sLogConfig = config;
        if (config != null) {
            TracerConfig tracerConfig = new TracerConfig(config.logDir);
            tracerConfig.logLevelMask = config.logLevel;
            tracerConfig.maxAgeMillis = config.expireTime;
            sTracerConfig = tracerConfig;
        }
    }

    /**
     * Without a configured folder, logs go to "kwailink" in the app's files folder.
     */
    public static LinkLogConfig getLogConfig() {
        if (sLogConfig == null) {
            File dir = sContext != null ? new File(sContext.getFilesDir(), "kwailink") : new File("kwailink");
            setLogConfig(new LinkLogConfig(dir));
        }
        return sLogConfig;
    }

    public static LinkLogConfig getConfig() {
        return getLogConfig();
    }

    public static LinkLogConfig getAppConfig() {
        return getLogConfig();
    }

    public static TracerConfig getTracerConfig() {
        return sTracerConfig;
    }

    public static String getLinkVersion() {
        return LINK_VERSION;
    }

    public static int getBindFlags() {
        return sBindFlags;
    }

    public static long getProcessId() {
        return sPacketSeq.incrementAndGet();
    }

    public static void setServerTime(long serverTime) {
        sServerTimeOffset = serverTime - System.currentTimeMillis();
    }

    public static long getServerTime() {
        return System.currentTimeMillis() + sServerTimeOffset;
    }

    public static void setClientIp(String ip) {
        sClientIp = ip == null ? "" : ip;
    }

    public static String getClientIp() {
        return sClientIp;
    }

    /**
     * Set when an account logs in; link quality records are kept for this user from then on.
     */
    public static void setUserId(long userId) {
        sUserId = userId;
        LinkMonitor.enable(userId);
    }

    public static long getUserId() {
        return sUserId;
    }

    public static boolean isLongHeartbeatEnabled() {
        return sLongHeartbeat;
    }

    public static void setLongHeartbeatEnabled(boolean enabled) {
        sLongHeartbeat = enabled;
    }

    /**
     * The client process is the one that is not the link service's own process (":link" suffix).
     */
    public static boolean isClientProcess() {
        Context context = sContext;
        if (context == null) {
            return true;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid && info.processName != null) {
                        return !info.processName.endsWith(":link");
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return true;
    }
}
