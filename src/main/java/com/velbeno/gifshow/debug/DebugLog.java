/*
 * Sends log lines to DebugLogService, which writes them to a file. Each public call first makes
 * sure a bind to the service exists. writeLog then joins the args and throwable into a context
 * string and passes tag, log and context through the cached binder interface. When no interface is
 * cached yet, or the binder call throws, the same three strings go to the service by startService
 * intent instead. remoteLogService and logConnection are the shared state: the bind callback fills
 * them and a failed write clears them, so the next call binds again.
 */
package com.velbeno.gifshow.debug;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.config.DiagnosisClientLogLevel;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.utility.StringBuilderPool;
import com.velbeno.utility.config.Defaults;

/**
 * 日志记录入口，优先通过绑定的 DebugLogService 写入，失败时改用 startService 传递
 */
public final class DebugLog {
    /**
     * Set in onServiceConnected, so it stays null until the bind completes; writeLog resets it to
     * null after a failure.
     */
    private static DebugLogBinder remoteLogService;
    private static StringBuilderPool builderPool = new StringBuilderPool();

    public static boolean isDebugEnabled() {
        return TestEnvConfig.isEnableDebugLog();
    }

    /**
     * 是否应该记录日志
     */
    public static boolean shouldLog() {
        // Any one of four switches enables debug and onEvent; error, warning and info never
        // consult this and always write.
        return TestEnvConfig.isEnableDebugLog() || AppPreferences.isEnableDebugLogOfEvent()
                || Defaults.enabled || isLogLevelEnabled();
    }

    /**
     * 是否打开日志记录开关，用于控制是否记录诊断数据
     */
    public static boolean isLogLevelEnabled() {
        // Only the ERROR and ALL diagnosis levels count; any other level leaves the decision to
        // the other three switches.
        return AppSettings.getDiagnosisLogLevel() == DiagnosisClientLogLevel.ERROR
                || AppSettings.getDiagnosisLogLevel() == DiagnosisClientLogLevel.ALL;
    }

    /**
     * The caller's tag and message are joined with a space, and the line's own tag is the fixed
     * "debug". For example, debug("Net", "retry", 2) sends tag "debug", log "Net retry" and
     * context "2".
     */
    public static void debug(String tag, String log, Object... args) {
        if (shouldLog()) {
            bindLogService();
            writeLog("debug", tag + " " + log, null, args);// 本地有记录日志的功能
        }
    }

    /**
     * 记录诊断数据
     */
    public static void error(String tag, Throwable throwable, Object... args) {
        // Unlike debug there is no shouldLog gate: the caller's tag becomes the log text, and the
        // throwable's message ends the context.
        bindLogService();
        writeLog("diagnosis_error", tag, throwable, args);
    }

    /**
     * 记录诊断数据
     */
    public static void warning(String tag, Object... args) {
        // Same shape as error: it always writes, the fixed string names the level and the caller's
        // tag is the log text.
        bindLogService();
        writeLog("waring", tag, null, args);
    }

    /**
     * 记录诊断数据
     */
    public static void info(String tag, Object... args) {
        bindLogService();
        writeLog("info", tag, null, args);
    }

    /**
     * 记录统计事件
     */
    public static void onEvent(String tag) {
        // Goes through debug's shouldLog gate; with an empty tag the log text becomes " " + tag,
        // with a leading space.
        debug("", tag);
    }

    private static void writeLog(String tag, final String log, Throwable throwable, Object... args) {
        StringBuilder builder = builderPool.get();
        String context = "";
        // args and throwable are formatted whether or not the service is bound, so the intent
        // carries the same context.
        // Non-null args and the error message are joined with commas, and nulls are skipped
        // without a separator. For example, args ("a", null, 3) plus a throwable give
        // "a,3,<message>".
        if (args != null && args.length > 0) {
            for (Object o : args) {
                if (o != null) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(o.toString());
                }
            }
        }
        if (throwable != null) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(RequestUtils.getErrorMessage(throwable));
        }

        // Snapshot of the joined text; it is an empty string when there are no non-null args and
        // no throwable.
        context = builder.substring(0);
        if (remoteLogService != null) {// 依赖本地服务记录日志
            try {
                remoteLogService.writeLog(tag, log, context);
                return;
            } catch (Throwable e) {
                // A throwing binder call releases the connection so that bindLogService can start
                // a new bind; the line then takes the intent path below instead of being lost.
                unbindLogService();
            }
        }
        //如果没有绑定上或者写入失败，尝试重新绑定
        try {
            // Clearing the interface lets bindLogService pass its null check. The new bind
            // completes later, so this line is still sent by intent.
            remoteLogService = null;
            bindLogService();
            Intent intent = new Intent(GifshowApplication.getAppContext(), DebugLogService.class);
            intent.putExtra("log", log);
            intent.putExtra("tag", tag);
            intent.putExtra("context", context);
            // onStartCommand queues a LogIntentTask for this intent; that task drops intents whose
            // log extra is empty.
            GifshowApplication.getAppContext().startService(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Non-null while a bind is pending or active; it is what stops repeated calls from stacking
     * binds.
     */
    private static ServiceConnection logConnection;

    /**
     * Synchronized with bindLogService so that a release and a new bind never interleave; an
     * unbind error is swallowed and the field is still cleared.
     */
    private static synchronized void unbindLogService() {
        if (logConnection != null) {
            try {
                GifshowApplication.getAppContext().unbindService(logConnection);
            } catch (Exception ignore) {
            }
            logConnection = null;
        }
    }

    /**
     * Any exception from building or binding is swallowed, so logging never throws to the caller.
     */
    private static synchronized void bindLogService() {
        try {
            // Binds only while no interface is cached and no bind is pending, so calls made
            // before onServiceConnected fires reuse the pending bind.
            if (remoteLogService == null && logConnection == null) {
                Intent intent = new Intent(GifshowApplication.getAppContext(), DebugLogService.class);
                ServiceConnection connection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        // Fires later on the main thread; only writeLog calls made after this
                        // point use the binder path.
                        remoteLogService = DebugLogBinder.DebugLogStub.asInterface(service);
                    }

                    // The cached interface is left as it is; a dead binder shows up as a throwing
                    // writeLog, which leads to the rebind path.
                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                };
                // The connection is kept only when bindService returns true, so a refused bind
                // leaves logConnection null and the next call tries again.
                if (GifshowApplication.getAppContext().bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    logConnection = connection;
                }
            }
        } catch (Exception ignore) {
        }
    }

}
