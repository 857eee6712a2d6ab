/*
 * Writes formatted log lines to files on a dedicated HandlerThread. Logging threads only append to
 * the current write buffer under the object lock; the handler thread swaps the two buffers under
 * that lock and drains the swapped-out one to disk, so callers never wait on file writes. A flush
 * is sent at once when buffered characters reach the rotator's threshold, otherwise after its
 * flush delay. Each flush goes through openWriter, which picks today's folder and lets the rotator
 * choose or roll the file.
 */
package com.kwai.chat.components.mylogger;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;

/**
 * 基于Handler实现，用于后台写日志到文件
 */
public final class AsyncFileTracer extends BaseTracer implements Handler.Callback {

    /**
     * Shared with the handler thread, which changes flushThreshold and flushDelay on it while
     * write reads them.
     */
    LogFileRotator config;

    private File currentFile;
    private OutputStreamWriter writer;
    private FileChannel channel;
    /**
     * 8192-char scratch array that batches lines into large writer calls.
     */
    private char[] charBuf;

    private HandlerThread thread;
    private Handler handler;

    private static final int MSG_FLUSHING = 100;
    private static final int MSG_CHANGE_FLUSH_THRESHOLD = 101;
    private static final int MSG_CHANGE_FLUSH_DELAY = 102;

    /**
     * The buffer callers append to and the one being drained; both only ever point at bufferOne
     * and bufferTwo, one each.
     */
    private volatile LogBuffer writeBuffer, flushBuffer;
    private volatile LogBuffer bufferOne, bufferTwo;
    private volatile boolean flushing = false;


    public AsyncFileTracer(LogFileRotator rotator) {
        // Mask 63 sets the bits for 1, 2, 4, 8, 16 and 32, every level value MyLog uses.
        this(63, true, LogFormatter.DEFAULT, rotator);
    }

    public AsyncFileTracer(int showLevelMask,
                           boolean enable,
                           LogFormatter formatter,
                           LogFileRotator rotator) {
        super(showLevelMask, enable, formatter);

        this.config = rotator;

        bufferOne = new LogBuffer();
        bufferTwo = new LogBuffer();
        writeBuffer = bufferOne;
        flushBuffer = bufferTwo;

        charBuf = new char[8192];

        // Opens the first file on the constructing thread, before the handler thread exists.
        openWriter();


        // The rotator's maxBackups value is passed as the thread priority argument.
        thread = new HandlerThread(rotator.tag, rotator.maxBackups);
        if (thread != null) {
            thread.start();
        }

        if (thread.isAlive()) {
            handler = new Handler(thread.getLooper(), this);
        }
        // 延迟清理超过存活时间的按天归档目录
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Runs 15 seconds after construction on the tracer thread and deletes each dated
                // subfolder whose date lies more than maxAgeMillis in the past; folders not named
                // as a yyyy-MM-dd date fail the filter and are kept.
                LogFileRotator rotator = config;
                if (rotator.rootFolder != null) {
                    File[] files = rotator.rootFolder.listFiles(LogFileRotator.directoryFilter);
                    if (files != null) {
                        for (File file : files) {
                            long date = LogFileRotator.parseDate(file);
                            if (System.currentTimeMillis() - date > rotator.maxAgeMillis) {
                                FileUtils.delete(file);
                            }
                        }
                    }
                }
            }
        }, 15000L);
    }

    /**
     * With a threshold of 8192, lines are only queued until the buffer holds 8192 characters; then
     * any pending delayed flush is replaced by an immediate one. Below the threshold a delayed
     * flush is queued only if none is pending, so a burst of lines shares one flush.
     */
    @Override
    protected final void write(int levelFlag, String threadName, long ts, long threadId, String tag, String msg, Throwable t) {
        String line = LogFormatter.format(levelFlag, threadName, ts, threadId, tag, msg, t);

        synchronized (this) {
            LogBuffer buffer = writeBuffer;
            int lineSize = line.length();
            buffer.lines.add(line);
            buffer.size.addAndGet(lineSize);
        }
        if (writeBuffer.size.get() >= config.flushThreshold) {
            if (handler.hasMessages(MSG_FLUSHING)) {
                handler.removeMessages(MSG_FLUSHING);
            }
            handler.sendEmptyMessage(MSG_FLUSHING);
        } else if (!handler.hasMessages(MSG_FLUSHING)) {
            scheduleFlush();
        }
    }

    /**
     * Exceptions from flushing are swallowed so the looper keeps running; every message is
     * reported as handled.
     */
    @Override
    public final boolean handleMessage(Message msg) {

        switch (msg.what) {
            case MSG_FLUSHING:
                try {
                    flushPending();
                } catch (Throwable e) {
                }
                // Re-arms the delayed flush only if lines arrived during this flush.
                scheduleFlush();
                break;
            case MSG_CHANGE_FLUSH_THRESHOLD:
                try {
                    flushPending();
                    // Pending lines are flushed under the old setting before the new value
                    // applies.
                    config.flushThreshold = msg.arg1;
                } catch (Throwable e) {
                }
                break;
            case MSG_CHANGE_FLUSH_DELAY:
                try {
                    flushPending();
                    config.flushDelay = msg.arg1;
                } catch (Throwable e) {
                }
                scheduleFlush();
                break;
            default:
                break;
        }


        return true;
    }

    private void scheduleFlush() {
        if (writeBuffer.size.get() > 0) {
            handler.sendEmptyMessageDelayed(MSG_FLUSHING, config.flushDelay);
        }
    }

    private void flushPending() {
        // A call from any other thread, or while a flush is running, returns without flushing.
        if (Thread.currentThread() == thread && !flushing) {
            flushing = true;
            // Swapping under the lock write uses puts each line in exactly one buffer, drained now
            // or by the next flush.
            synchronized (this) {
                if (writeBuffer == bufferOne) {
                    writeBuffer = bufferTwo;
                    flushBuffer = bufferOne;
                } else {
                    writeBuffer = bufferOne;
                    flushBuffer = bufferTwo;
                }
            }
            FileLock fileLock = null;
            try {
                Writer writer = openWriter();
                if (writer != null) {
                    if (channel != null) {
                        // Blocks until an exclusive lock on the whole file is granted; it is held
                        // for the writes and released in the finally block.
                        fileLock = channel.lock();
                    }
                    LogBuffer pendingLog = flushBuffer;
                    char[] chars = charBuf;
                    if (!(writer == null || chars == null || chars.length == 0)) {
                        int maxChars = chars.length;
                        try {
                            int remain = maxChars;
                            int charIndex = 0;
                            // Example: a 10,000-char line into an empty buffer copies 8192 chars
                            // and writes them as one full chunk, then copies the last 1808, which
                            // the write after the loop sends.
                            for (String line : pendingLog) {
                                int lineLength = line.length();
                                int offset = 0;
                                while (lineLength > 0) {
                                    int writeCount;
                                    if (remain > lineLength) {
                                        writeCount = lineLength;
                                    } else {
                                        writeCount = remain;
                                    }
                                    line.getChars(offset, offset + writeCount, chars, charIndex);
                                    remain -= writeCount;
                                    charIndex += writeCount;
                                    lineLength -= writeCount;
                                    offset += writeCount;
                                    if (remain == 0) {
                                        writer.write(chars, 0, maxChars);
                                        charIndex = 0;
                                        remain = maxChars;
                                    }

                                }
                            }
                            if (charIndex > 0) {
                                writer.write(chars, 0, charIndex);
                            }
                            writer.flush();
                        } catch (IllegalStateException e) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
            } catch (Exception e) {
            } finally {
                if (fileLock != null) {
                    try {
                        fileLock.release();
                    } catch (Exception e) {
                    }
                }
                // Cleared even when opening or writing failed, so those lines are dropped, not
                // retried.
                flushBuffer.clear();
            }
            flushing = false;
        }
    }

    /**
     * Formats today's date in the default time zone, creates that folder under the root, and asks
     * the rotator for the current file. The writer is replaced when the current file vanished or
     * became unwritable, or the rotator picked another file; otherwise the open writer is
     * returned. Returns null if the new file cannot be opened.
     */
    private Writer openWriter() {
        LogFileRotator config = this.config;
        long date = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        File rootFolder = new File(config.rootFolder, format.format(date));
        if (!rootFolder.exists()) {
            rootFolder.mkdirs();
        }

        File candidate = config.selectCurrentFile(rootFolder);

        if ((currentFile != null && (!currentFile.exists() || !currentFile.canWrite()))
                || (candidate != null && !candidate.equals(currentFile))) {
            currentFile = candidate;
            try {
                if (writer != null) {
                    channel = null;
                    try {
                        writer.flush();
                    } finally {
                        writer.close();
                    }
                }
            } catch (Exception e) {
            }
            try {
                // Append mode keeps earlier lines when the same file is reopened.
                FileOutputStream fos = new FileOutputStream(currentFile, true);
                channel = fos.getChannel();
                writer = new OutputStreamWriter(fos);
            } catch (IOException ex) {
                return null;
            }
        }
        // 返回当前文件writer
        return writer;
    }

}
