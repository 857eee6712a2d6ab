/*
 * Service that takes log lines by two routes: through the binder stub's writeLog and through
 * startService intents. Both routes post a task to one background HandlerThread, so work leaves
 * the caller's thread and runs one task at a time. Each task builds a timestamped line with
 * formatLogLine and hands it to fileLogger, which buffers lines and writes them to the file.
 */
package com.velbeno.gifshow.debug;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;

import com.velbeno.utility.StringBuilderPool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志记录 服务
 */
public class DebugLogService extends Service {
    /*package*/ FileLogger fileLogger = new FileLogger();

    /**
     * Created in onCreate; the binder and onStartCommand both post to it, which relies on onCreate
     * having run first.
     */
    private Handler workerHandler;

    private StringBuilderPool builderPool = new StringBuilderPool();

    /**
     * SimpleDateFormat is not thread-safe; here only formatLogLine uses it, and that runs from
     * tasks on the single worker thread.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA);

    private DebugLogBinder.DebugLogStub binder = new DebugLogBinder.DebugLogStub() {
        @Override
        public void writeLog(String tag, String log, String context) {
            // Binder calls may arrive on binder threads; posting moves the work to the worker
            // thread and returns at once.
            workerHandler.post(new LogCallbackTask(DebugLogService.this, tag, log, context));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread workerHandlerThread = new HandlerThread("DebugLogService",
                Process.THREAD_PRIORITY_BACKGROUND);
        workerHandlerThread.start();
        workerHandler = new Handler(workerHandlerThread.getLooper());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may pass a null intent when it recreates a sticky service; there is nothing
        // to log then.
        if (intent != null) {
            workerHandler.post(new LogIntentTask(this, intent));
        }
        return START_STICKY;
    }

    /*package*/ final String formatLogLine(String tag, String log, String context) {
        // Layout is the timestamp and two spaces, then the tag and three spaces, then the log and
        // three spaces, then the context, then a newline; an empty part is left out with its
        // spaces. For example, tag "info", log "Feed" and an empty context give "<time>  info
        // Feed   \n".
        StringBuilder builder = builderPool.get();
        builder.append(dateFormat.format(new Date()) + "  ");
        if (!TextUtils.isEmpty(tag)) {
            builder.append(tag + "   ");
        }
        if (!TextUtils.isEmpty(log)) {
            builder.append(log + "   ");
        }
        if (!TextUtils.isEmpty(context)) {
            builder.append(context);
        }
        builder.append("\n");
        String txt = builder.substring(0);
        return txt;
    }
}
