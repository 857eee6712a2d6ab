/*
 * Routes log lines to a bound LogService through a Messenger and runs log uploads on a background
 * executor. init must run first: it stores the config and application context, makes the worker
 * handler and logcat tracer, and starts binding the service, whose messenger arrives later through
 * serviceConnection. Until then writeLog echoes lines locally and queues them in pendingLogs, and
 * the first write after binding sends that queue before its own line. uploadLogs trims old log
 * folders, zips the log folder and hands it to the uploader, reporting to the caller on the main
 * thread; uploadListener triggers it from a pushed signal.
 */
package com.kwai.logger;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.kwai.chat.sdk.client.StatusListener;
import com.kwai.chat.sdk.model.SignalManager;
import com.kwai.logger.async.AsyncExecutor;
import com.kwai.logger.upload.LogFileComparator;
import com.kwai.logger.upload.LogFileFilter;
import com.kwai.logger.upload.LogUploadCallback;
import com.kwai.logger.upload.UploadRequest;
import com.kwai.logger.upload.UploadSettings;
import com.kwai.logger.utils.DeviceUtils;
import com.kwai.logger.utils.FileUtils;
import com.kwai.logger.utils.KwaiLogConstant;
import com.kwai.logger.utils.LogSetupFactory;
import com.kwai.logger.utils.NetworkUtils;
import com.kwai.logger.utils.PathUtils;
import com.kwai.logger.utils.PrefUtils;
import com.kwai.logger.utils.UploadUtils;
import com.kwai.chat.components.mylogger.LogcatTracer;
import com.kwai.tracer.TraceConfig;
import com.kwai.tracer.TracerSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONException;

public final class LogManager {
    /**
     * Set by init; every other method reads it, and ensureServiceBound treats null as not
     * initialised.
     */
    private static LogConfig config;
    private static TraceConfig fileConfig;
    private static LogcatTracer logWriter;
    /**
     * Time in milliseconds of the last signal-triggered upload; -1 lets the first signal pass the
     * 30-minute check.
     */
    private static volatile long lastUploadTime = -1;
    private static Context appContext;
    /**
     * Created once by init on a thread named log-manager; later init calls reuse it.
     */
    private static Handler workHandler;
    /**
     * Task of the running upload; uploadLogs refuses a new one while it is neither done nor
     * cancelled.
     */
    private static volatile Future<?> uploadFuture;
    /**
     * Binder channel to LogService; null until onServiceConnected and again after a disconnect,
     * which makes writeLog queue instead of send.
     */
    private static Messenger serviceMessenger;
    /**
     * Lines written while the service is not bound; guarded by its own monitor because writes can
     * come from any thread.
     */
    private static final List<LogEntry> pendingLogs = new ArrayList<>();
    /**
     * Runs on the main looper, so callbacks posted here reach the caller on the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3: // upload fail
                    UploadCallback callback = (UploadCallback)msg.obj;
                    if (callback != null) {
                        callback.onUploadFailure(msg.arg1, "");
                    }
                    break;
            }
        }
    };

    /**
     * Binding is asynchronous, so the messenger is only usable after this callback; a disconnect
     * clears it so the next write starts a new bind.
     */
    private static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            serviceMessenger = null;
        }
    };

    /**
     * Passed by uploadListener to uploadLogs; it only records progress and outcome through the
     * same logging path.
     */
    private static UploadCallback uploadCallback = new UploadCallback() {
        @Override
        public final void onUploadProgress(long total, long uploadedSize) {
            info("KwaiLog", String.format("push upload log: %d/%d", uploadedSize, total));
        }

        @Override
        public final void onUploadFailure(int errCode, String errMsg) {
            info("KwaiLog", String.format("push upload log failed: %d: %s", errCode, errMsg));
        }

        @Override
        public final void onUploadSuccess() {
            info("KwaiLog", "push upload log success!");
        }
    };

    /**
     * Must run before any log or upload call; calling it again replaces the config and tracer but
     * keeps the existing worker handler.
     */
    public static void init(Context context, LogConfig config) {
        if (context == null) {
            throw new RuntimeException("config and context should not be null!");
        }
        appContext = context.getApplicationContext();
        LogManager.config = config;
        if (workHandler == null) {
            HandlerThread workThread = new HandlerThread("log-manager", 10);
            workThread.start();
            workHandler = new Handler(workThread.getLooper());
        }
        fileConfig = LogSetupFactory.create(config.logFolder, config.logTag, config.logLevel).traceConfig;
        logWriter = new LogcatTracer(fileConfig.logLevel, config.enableTracer, config.logTag);
        // Creates the log root, with any missing parents, before the service starts writing there.
        if (!fileConfig.rootFolder.exists()) {
            fileConfig.rootFolder.mkdirs();
        }
        // Built by a second factory call and given a fixed level, keep period and block limits
        // before it is handed to TracerSettings.
        TraceConfig uploadConfig = LogSetupFactory.create(config.logFolder, config.logTag, config.logLevel).traceConfig;
        uploadConfig.logLevel = 63;
        uploadConfig.keepPeriod = 259200000;
        uploadConfig.maxBlockCount = 20;
        uploadConfig.maxBlockSize = 5242880;
        TracerSettings.setConfig(uploadConfig);
        // Only starts the bind; serviceMessenger is set later in onServiceConnected, so lines
        // logged right after init are queued.
        LogService.bindLogService(appContext, config.logFolder, config.logTag, fileConfig.logLevel, serviceConnection);
    }

    /**
     * Requires init first; the id is sent with uploads and must match a signal's target for
     * uploadListener to act.
     */
    public static void setUserId(String uid) {
        config.userId = uid;
    }

    /**
     * Registered for the uploadlog topic by registerUploadListener; signals for another user are
     * only logged. Example: a signal 10 minutes after the last triggered upload is dropped, while
     * one 31 minutes later calls uploadLogs with the signal data as upload tag.
     */
    private static StatusListener uploadListener = new StatusListener() {
        @Override
        public final void onStatus(String target, String action, String data) {
            if (!TextUtils.equals(target, config.userId)) {
                error("KwaiLog", " upload action with " + target + "diverged from " + config.userId);
            } else {
                // 1800000 ms is 30 minutes; lastUploadTime moves forward even when uploadLogs
                // reports a failure through its callback.
                if (System.currentTimeMillis() - lastUploadTime > 1800000) {
                    LogManager.uploadLogs(data, uploadCallback);
                    lastUploadTime = System.currentTimeMillis();
                    error("KwaiLog", " onUploadLog " + target);
                } else {
                    error("KwaiLog", " onUploadLog but cancel ,upload time is litter then 30 min");
                }
            }
        }
    };

    /**
     * Synchronized so the check of uploadFuture and its replacement cannot interleave between
     * callers. Failures, whether early or from the task, reach externalCallback on the main
     * thread; a null callback gets nothing.
     */
    public synchronized static void uploadLogs(final String uploadTag, final UploadCallback
            externalCallback) {
        if (uploadFuture != null && !uploadFuture.isCancelled() && !uploadFuture.isDone()) {
            notifyUploadFailure(externalCallback, KwaiLogConstant.Error.FREQUENCE_EXCEED.getErrCode(),
                    KwaiLogConstant.Error.FREQUENCE_EXCEED.getErrMsg());
            return;
        }
        // Starts a bind if needed and fails now with NOT_INIT; a retry after the connection
        // arrives can proceed.
        if (!ensureServiceBound()) {
            notifyUploadFailure(externalCallback, KwaiLogConstant.Error.NOT_INIT.getErrCode(),
                    KwaiLogConstant.Error.NOT_INIT.getErrMsg());
            return;
        }

        uploadFuture = AsyncExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context = appContext;
                    // Wraps externalCallback so each upload event is posted to mainHandler instead
                    // of running on the thread that raised it.
                    UploadCallback callback = new UploadCallback() {
                        @Override
                        public void onUploadProgress(final long total, final long uploadSize) {
                            if (externalCallback != null)
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        externalCallback.onUploadProgress(total, uploadSize);
                                    }
                                });
                        }

                        @Override
                        public void onUploadFailure(final int errorCode, final String errrorMsg) {
                            notifyUploadFailure(externalCallback, errorCode, errrorMsg);
                        }

                        @Override
                        public void onUploadSuccess() {
                            if (externalCallback != null)
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        externalCallback.onUploadSuccess();
                                    }
                                });
                        }
                    };

                    // Reads config when the task runs, so a setUserId between submit and run is
                    // included.
                    UploadRequest uploadRequest = new UploadRequest();
                    uploadRequest.appKey = config.appKey;
                    uploadRequest.userId = config.userId;
                    uploadRequest.logFolder = config.logFolder;
                    uploadRequest.productId = config.productId;
                    uploadRequest.tracerName = config.tracerName;
                    uploadRequest.platformId = config.platformId;
                    uploadRequest.deviceModel = DeviceUtils.getDeviceModel();
                    uploadRequest.osVersion = DeviceUtils.getOsVersion();
                    uploadRequest.appVersion = DeviceUtils.getAppVersion(appContext);
                    uploadRequest.uploadTag = uploadTag;

                    UploadSettings uploadSettings = UploadSettings.getInstance();
                    //处理过时日志
                    String[] logdirs = UploadSettings.getLogDirs(context);
                    if (logdirs != null) {
                        for (String mLogDir : logdirs) {
                            File file = new File(mLogDir);
                            File[] fileList = file.listFiles(new LogFileFilter(uploadSettings));
                            if (fileList == null) {
                                continue;
                            }
                            Arrays.sort(fileList, new LogFileComparator(uploadSettings));
                            long totalSize = 0;
                            int currentIndex = 0;
                            for (currentIndex = 0; currentIndex < fileList.length; currentIndex++) {
                                File logdir = fileList[currentIndex];
                                // Only direct files count; nested directories inside a folder add
                                // nothing to totalSize.
                                for (File logFile : logdir.listFiles()) {
                                    if (logFile.isFile()) {
                                        totalSize += logFile.length();
                                    }
                                }
                                if (totalSize >= uploadSettings.maxLogSize) {
                                    break;
                                }
                            }
                            //回收资源
                            for (; currentIndex < fileList.length; currentIndex++) {
                                FileUtils.delete(fileList[currentIndex]);
                            }
                        }
                    }

                    // Zips only the configured log folder to the shared zip path; a false result
                    // reports ZIP_FOLDER.
                    if (PathUtils.zipFolders(new String[]{uploadRequest.logFolder}, UploadSettings.getInstance().getZipPath())) {
                        File ziplogFile = new File(UploadSettings.getInstance().getZipPath());
                        // A negative network type counts as offline.
                        boolean isConnected = NetworkUtils.getNetworkType(context) >= 0 ? true : false;
                        // Uploads on wifi, on network type 4, or on any other network when the zip
                        // is smaller than maxMobileUploadSize; otherwise NO_NETWORK is reported
                        // and KEY_NEED_UPLOAD_LOG is stored as 1.
                        if (isConnected && (NetworkUtils.isWifiConnected(context) || NetworkUtils.getNetworkType(context) ==
                                4 || ziplogFile.length() < UploadSettings.getInstance().maxMobileUploadSize)) {
                            // The shared uploading flag stops overlapping uploads; if one is in
                            // progress, this run ends with no callback at all.
                            if (!UploadSettings.getInstance().uploading) {
                                UploadSettings.getInstance().uploading = true;
                                if (ziplogFile.exists()) {
                                    boolean sent = false;
                                    // If uploadFile throws, sent stays false and the finally block
                                    // clears the flag so later uploads are not blocked; the
                                    // exception still leaves run.
                                    try {
                                        UploadUtils.uploadFile(uploadRequest, UploadSettings.getInstance().getZipPath(), "zip",
                                                "application/zip", true, new LogUploadCallback
                                                        (callback, context, ziplogFile));
                                        sent = true;
                                    } finally {
                                        if (!sent) {
                                            UploadSettings.getInstance().uploading = false;
                                        }
                                    }
                                } else {
                                    UploadSettings.getInstance().uploading = false;
                                }
                            }
                        } else {
                            callback.onUploadFailure(KwaiLogConstant.Error.NO_NETWORK.getErrCode(),
                                    KwaiLogConstant.Error
                                            .NO_NETWORK.getErrMsg());
                            PrefUtils.putInt(context, "KEY_NEED_UPLOAD_LOG", 1);
                        }
                    } else {
                        callback.onUploadFailure(KwaiLogConstant.Error.ZIP_FOLDER.getErrCode(),
                                KwaiLogConstant.Error.ZIP_FOLDER.getErrMsg());
                    }
                } catch (JSONException e) {
                    writeLog(16, Arrays.toString(e.getStackTrace()), "updaload");
                }
            }
        });
    }

    /**
     * Posts to the main thread; with a null callback the failure is dropped.
     */
    private static void notifyUploadFailure(final UploadCallback callback, final int errCode, final
    String errMsg) {
        if (callback != null)
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onUploadFailure(errCode, errMsg);
                }
            });
    }

    /**
     * Level 2 here and 16 in error are the values passed on to writeLog and the service.
     */
    public static void info(String tag, String msg) {
        writeLog(2, msg, tag);
    }

    private static void error(String tag, String msg) {
        writeLog(16, msg, tag);
    }

    /**
     * When bound: echoes to logcat if enabled, moves pendingLogs into a local copy under its lock,
     * sends the copy in order, then this line, so queued lines precede new ones. Sending happens
     * outside the lock so other threads can keep queueing. When not bound, ensureServiceBound has
     * already started a bind and the line is queued.
     */
    private static void writeLog(int level, String msg, String tag) {
        if (ensureServiceBound()) {
            if (config.enableTracer)
                logWriter.log(level, Thread.currentThread(), System.currentTimeMillis(), config
                    .logTag + tag, msg, null);
            List<LogEntry> cache = null;
            synchronized (pendingLogs) {
                cache = new ArrayList<LogEntry>(pendingLogs);
                pendingLogs.clear();
            }
            for (LogEntry entry : cache) {
                sendToService(entry.level, entry.message, entry.tag);
            }
            sendToService(level, msg, tag);
        } else {
            // Config can be null here when init has not run; the line is then only queued.
            if (config != null && config.enableTracer)
                logWriter.log(level, Thread.currentThread(), System.currentTimeMillis(), config.logTag + tag, msg, null);
            cacheLog(level, msg, tag);
        }
    }

    private static void cacheLog(int level, String msg, String tag) {
        LogEntry entry = new LogEntry();
        entry.level = level;
        entry.tag = tag;
        entry.message = msg;
        synchronized (pendingLogs) {
            pendingLogs.add(entry);
        }
    }

    /**
     * The what code 1 and the bundle keys level, process_name, tag and msg must match LogService's
     * MessageHandler, and the tag gains config.logTag as a prefix. If send throws, for example on
     * a null messenger after a disconnect, the line is queued again and goes out with the next
     * bound write.
     */
    private static void sendToService(int level, String msg, String tag) {
        Message message = Message.obtain(workHandler, 1);
        Bundle b = new Bundle();
        b.putInt("level", level);
        String processName = DeviceUtils.getProcessName(appContext);
        b.putString("process_name", processName);
        b.putString("tag", config.logTag + tag);
        b.putString("msg", msg);
        message.setData(b);
        try {
            serviceMessenger.send(message);
        } catch (Exception e) {
            cacheLog(level, msg, tag);
        }
    }

    /**
     * Returns true only with config, context and a connected messenger; a missing messenger starts
     * a new bind on each call until onServiceConnected runs.
     */
    private static boolean ensureServiceBound() {
        if (config == null || appContext == null) {
            return false;
        }

        if (serviceMessenger == null) {
            LogService.bindLogService(appContext, config.logFolder, config.logTag, config.logLevel, serviceConnection);
            return false;
        }
        return true;
    }

    /**
     * Subscribes uploadListener to the uploadlog topic; its handler reads config, so init should
     * come first.
     */
    public static void registerUploadListener() {
        SignalManager.getInstance().addTopicListener(uploadListener, "uploadlog");
    }
}
