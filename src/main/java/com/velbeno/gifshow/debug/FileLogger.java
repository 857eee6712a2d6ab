/*
 * Buffers formatted log lines in memory and appends them in batches to debug.log in the app's
 * debug directory. enqueue only posts a message; every list change and all file I/O run on
 * WriterHandler's own thread, so pendingLogs has one writer and needs no lock. A batch is written
 * once 20 lines are buffered, or 30 seconds after a line arrives with no flush pending. Writes
 * append under a FileChannel lock, and once the file passes 20 MB it is cut to about its last 10
 * MB, starting at a line boundary.
 */
package com.velbeno.gifshow.debug;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.io.FileUtils;
import com.velbeno.utility.io.FileUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件记录日志
 */
public final class FileLogger {
    private final WriterHandler handler;
    /*package*/ final List<String> pendingLogs;
    private static Disposable disposable;

    public FileLogger() {
        HandlerThread workerHandlerThread = new HandlerThread("FileLogger",
                Process.THREAD_PRIORITY_BACKGROUND);
        workerHandlerThread.start();
        handler = new WriterHandler(workerHandlerThread.getLooper());
        pendingLogs = new ArrayList<String>();
        // The first flush finds the list empty, so it writes nothing and starts no timer.
        handler.sendEmptyMessage(WriterHandler.FLUSH_LOGS);
    }

    public final void enqueue(String log) {
        // Null and empty lines are dropped before any message is posted.
        if (!TextUtils.isEmpty(log)) {
            Message msg = Message.obtain(handler, WriterHandler.APPEND_LOG);
            msg.obj = log;
            msg.sendToTarget();
        }
    }

    public static void flush() {
        if (disposable != null && !(disposable.isDisposed())) {
        }
    }

    /**
     * Creates the directory and an empty file when they are missing; a createNewFile error is only
     * printed, and the File is returned either way.
     */
    public static File getLogFile() {
        File output = new File(GifshowApplication.debugDir, "debug.log");
        GifshowApplication.debugDir.mkdirs();
        if (!output.exists()) {
            try {
                output.createNewFile();
            } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
        return output;
    }

    /*package*/ final class WriterHandler extends Handler {

        /**
         * Message codes: APPEND_LOG carries one line in obj, and FLUSH_LOGS writes out the whole
         * buffer.
         */
        public static final int APPEND_LOG = 1;
        public static final int FLUSH_LOGS = 2;

        public WriterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case APPEND_LOG:
                    String cellValue = (String) msg.obj;
                    if (!TextUtils.isEmpty(cellValue)) {
                        pendingLogs.add(cellValue);
                        // At 20 buffered lines a flush is requested right away, in addition to any
                        // delayed flush already pending; below that, a timed flush when none is.
                        if (pendingLogs.size() >= 20) {
                            sendEmptyMessage(FLUSH_LOGS);
                        } else if (!hasMessages(FLUSH_LOGS)) {
                            sendEmptyMessageDelayed(FLUSH_LOGS, 30 * 1000);
                        }
                    }
                    break;
                case FLUSH_LOGS:
                    if (!pendingLogs.isEmpty()) {
                        // The buffer is emptied before the write, and writeLogs catches its own
                        // errors, so a batch whose write fails is not retried.
                        ArrayList<String> tempLogs = new ArrayList<String>();
                        tempLogs.addAll(pendingLogs);
                        pendingLogs.clear();

                        writeLogs(tempLogs);
                        // The next timed flush is scheduled only when this one wrote something. An
                        // empty flush ends the timer chain until the next line is appended.
                        sendEmptyMessageDelayed(FLUSH_LOGS, 30 * 1000);
                    }
                    break;
                default:
                    break;
            }
        }

        private void writeLogs(List<String> logs) {
            File output = getLogFile();
            FileOutputStream fos = null;
            OutputStreamWriter writer = null;
            FileChannel uriCacheDb = null;
            try {
                // Append mode adds the batch after the existing content.
                fos = new FileOutputStream(output, true);
                writer = new OutputStreamWriter(fos, "utf-8");
                uriCacheDb = fos.getChannel();
                // Blocks until an exclusive lock on the whole file is held; the lock is released
                // when the channel closes in finally.
                uriCacheDb.lock();
                for (String text : logs) {
                    writer.write(text);
                }
                writer.flush();
            } catch (Exception ex) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
            } finally {
                FileUtils.closeQuietly(fos);
                FileUtils.closeQuietly(writer);
                FileUtils.closeQuietly(uriCacheDb);
            }

            // The check runs after the streams close; trimming to 10 MB at a 20 MB limit means it
            // runs about once per 10 MB written, not after every batch.
            if (output.length() > 20 * 1024 * 1024) {
                trimLogFile(output);
            }
        }

        private void trimLogFile(File output) {
            final long maxLength = 10 * 1024 * 1024;//保留尾部最近的10M日志
            // For example, a 21 MB file gives 11 MB to remove: the copy is skipped ahead by 11 MB
            // and the rest, from the next full line, is kept.
            long lengthToRemove = output.length() - maxLength;
            if (lengthToRemove > 0) {
                File temp = new File(output.getPath() + ".temp");
                // The copy is needed because FileOutputStream(output) without append truncates the
                // file as soon as it opens.
                FileUtils.copyFile(output, temp);
                FileInputStream fis = null;
                FileOutputStream fos = null;
                FileChannel fosChannel = null;
                try {
                    fis = new FileInputStream(temp);
                    fos = new FileOutputStream(output);
                    fosChannel = fos.getChannel();
                    fosChannel.lock();
                    if (fis.skip(lengthToRemove) != lengthToRemove) {
                        return;
                    }
                    //需要完整记录最近的10M日志，所以需要保证删除部分都包含一行完整的数据
                    //所以需要读取到换行符再重新写入文件流
                    int p = 0;
                    // Reads byte by byte past the first '\n' so the kept part starts on a whole
                    // line; the cut partial line makes the result slightly under 10 MB.
                    while ((p = fis.read()) != -1) {
                        if ((char) p == '\n') {
                            break;
                        }
                    }
                    //开始写入文件
                    byte[] buffer = new byte[8 * 1024];
                    // Copies the rest of the file in 8 KB chunks until end of file.
                    while (true) {
                        int length = fis.read(buffer);
                        if (length == -1) {
                            break;
                        }
                        fos.write(buffer, 0, length);
                    }
                    fos.flush();
                } catch (Exception ex) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                } finally {
                    FileUtils.closeQuietly(fis);
                    FileUtils.closeQuietly(fos);
                    FileUtils.closeQuietly(fosChannel);
                    // The temp copy is deleted on every exit, including the early return after a
                    // short skip.
                    temp.delete();
                }
            }
        }
    }

}
