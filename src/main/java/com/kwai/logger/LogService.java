/*
 * Bound service that receives log lines over a Messenger and writes them to rotating files on its
 * own worker thread. bindLogService passes folder, tag prefix and level as intent extras; onBind
 * reads them, builds the file rotator and async tracer, and returns a Messenger whose handler runs
 * on log_work_thread. Each message with what code 1 becomes one file entry prefixed with the
 * sender's process name.
 */
package com.kwai.logger;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.kwai.logger.utils.DeviceUtils;
import com.kwai.logger.utils.LogSetupFactory;
import com.kwai.chat.components.mylogger.AsyncFileTracer;
import com.kwai.chat.components.mylogger.LogFileRotator;
import com.kwai.tracer.TraceConfig;
import com.kwai.chat.components.mylogger.LogFormatter;

public class LogService extends Service {

    /**
     * Started in onCreate, before onBind wraps a handler on its looper, and quit in onDestroy.
     */
    private HandlerThread workThread = new HandlerThread("log_work_thread");
    private Handler workHandler;
    /**
     * Static, so each onBind replaces the config and tracer used by the message handler.
     */
    private static TraceConfig fileConfig;
    private static AsyncFileTracer logWriter;

    /**
     * Extra keys must match those read in onBind; BIND_AUTO_CREATE creates the service if it is
     * not running.
     */
    public static void bindLogService(Context context, String logFolder, String preTag, int logLevel,
                                      ServiceConnection connection) {
        Intent intent = new Intent(context, LogService.class);
        intent.putExtra("logFolder", logFolder);
        intent.putExtra("log_pre_tag", preTag);
        intent.putExtra("log_level", logLevel);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        workThread.start();
        workHandler = new MessageHandler(workThread.getLooper());
    }

    @Override
    public IBinder onBind(Intent intent) {
        final String logFolder = intent.getStringExtra("logFolder");
        final String preTag = intent.getStringExtra("log_pre_tag");
        // 63 is used when the extra is absent.
        final int logLevel = intent.getIntExtra("log_level", 63);

        // Example: process name com.demo gives .com.demo.app, followed by fileConfig.fileExt as
        // the file name.
        StringBuilder tracerName = new StringBuilder(".");
        String processName = DeviceUtils.getProcessName(getApplicationContext());
        tracerName.append(processName).append(".");
        tracerName.append("app");

        fileConfig = LogSetupFactory.create(logFolder, preTag, logLevel).traceConfig;
        final LogFileRotator tracer = new LogFileRotator(
                fileConfig.rootFolder,
                fileConfig.maxBlockCount,
                fileConfig.maxBlockSize,
                fileConfig.bufferSize,
                "MyLog.FileTracer",
                fileConfig.flushInterval,
                tracerName.toString() + fileConfig.fileExt,
                fileConfig.keepPeriod
        );
        logWriter = new AsyncFileTracer(fileConfig.logLevel, true, LogFormatter.DEFAULT, tracer);
        // Messages sent through this binder are handled by MessageHandler on the worker thread.
        Messenger messenger = new Messenger(workHandler);
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        workThread.quit();
    }

    private static final class MessageHandler extends Handler {

        MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch(msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    String tag = data.getString("tag", "");
                    int level = data.getInt("level", 2);
                    String msgStr = data.getString("msg", "");
                    String processName = data.getString("process_name", "");
                    String finalMsg = "[" + processName + "]" + msgStr;
                    logWriter.log(level, Thread.currentThread(),
                            System.currentTimeMillis(), tag, finalMsg, null);
                    break;
            }
        }
    }
}
