/*
 * Serves an HTTP range from a SourceCache while a background thread fills that cache from the
 * Source. serve pulls 64 KiB windows through readAt, which waits on waitLock until the cache
 * covers the window and starts a SourceReader thread if none is alive. fetch opens the source
 * where the cache ends, appends chunks under writeLock and wakes waiters after each one; in
 * bounded mode it pauses on seekLock when it gets more than a window ahead of notifyOffset.
 * shutdown sets stopped, clears running and interrupts the reader.
 */
package com.velbeno.video.proxy.source;

import android.os.SystemClock;

import com.velbeno.utility.io.FileUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.video.proxy.CacheListener;
import com.velbeno.video.proxy.DownloadReceipt;
import com.velbeno.video.proxy.HttpRequest;
import com.velbeno.video.proxy.cache.SourceCache;
import com.velbeno.video.proxy.tools.ProxyCancelledException;
import com.velbeno.video.proxy.tools.ProxyUtils;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class StreamProxy {

    private static final int DEFAULT_BUFFER_SIZE = 1024 * 64;
    /**
     * Zero means the first fetch failure that is not a shutdown stops running, because
     * incrementAndGet returns 1, which exceeds 0.
     */
    private static final int MAX_READ_SOURCE_ERROR_COUNT = 0;

    private final Source source;
    private final SourceCache cache;
    private final boolean bounded;
    private final CacheListener listener;
    /**
     * runLock guards running; writeLock guards stopped, reader-thread creation and cache appends;
     * waitLock carries data-arrival signals from fetch to readAt; seekLock carries notifyOffset
     * changes the other way.
     */
    private final Object runLock;
    final Object writeLock;
    private final Object waitLock;
    private final Object seekLock;
    protected final DownloadReceipt stats;

    private volatile Thread readerThread;
    private long notifyOffset;
    private final AtomicInteger errorCount;

    private boolean running = true;
    boolean stopped;

    public StreamProxy(Source source, SourceCache cache, boolean bounded, DownloadReceipt stats, CacheListener listener) {
        this.source = ThreadUtils.checkNotNull(source);
        this.cache = ThreadUtils.checkNotNull(cache);
        this.bounded = bounded;
        this.listener = listener;
        this.stats = stats;
        this.runLock = new byte[0];
        this.writeLock = new byte[0];
        this.waitLock = new byte[0];
        this.seekLock = new byte[0];
        this.errorCount = new AtomicInteger();
    }

    public void serve(HttpRequest request, Socket socket) throws IOException {
        OutputStream out = new BufferedOutputStream(socket.getOutputStream());
        long offset = request.rangeStart;
        SourceInfo sourceInfo;
        int readBytes;
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        while ((readBytes = readAt(buffer, offset)) != -1) {
            // Headers are written only with the first chunk, after readAt has returned data and so
            // the cache holds SourceInfo; an immediate -1 from a shut-down proxy sends no headers.
            if (offset == request.rangeStart) {
                sourceInfo = cache.getSourceInfo();
                ProxyUtils.writeResponseHeaders(out, request, sourceInfo);
                listener.onProgress(cache.length(), sourceInfo.length, stats);
            }
            out.write(buffer, 0, readBytes);
            offset += readBytes;
        }
        out.flush();
    }

    /**
     * Returns -1 at once when shut down; otherwise it waits until the cache covers the window and
     * returns cache.read's result, or throws EOF once running is false.
     */
    private int readAt(byte[] buffer, long offset) throws IOException {
        if (isShutdown()) {
            return -1;
        }

        // Example: offset 131072 gives endOffset 196608, so this read waits until 196608 bytes are
        // cached or the cache is complete.
        long endOffset = offset + DEFAULT_BUFFER_SIZE;
        if (bounded) {
            synchronized (seekLock) {
                if (endOffset > notifyOffset) {
                    notifyOffset = endOffset;
                    seekLock.notifyAll();
                }
            }
        }

        while (true) {
            SourceInfo sourceInfo = cache.getSourceInfo();
            // A positive length in SourceInfo is required before any read, so serve can always
            // build headers from it.
            boolean condition = sourceInfo != null &&
                    sourceInfo.length > 0 && (cache.isComplete() || cache.length() >= endOffset);
            if (condition) {
                return cache.read(buffer, offset, DEFAULT_BUFFER_SIZE);
            }

            if (!isRunning()) {
                throw new IOException("EOF");
            }
            // The check and the start happen together under writeLock, so a new reader starts only
            // when the recorded one is absent or finished, and never after shutdown or completion.
            synchronized (writeLock) {
                boolean awaitingProxySource = readerThread != null
                        && readerThread.getState() != Thread.State.TERMINATED;
                if (!isShutdown() && !cache.isComplete() && !awaitingProxySource) {
                    readerThread = new Thread(new SourceReader(), "Source reader for " + source);
                    readerThread.start();
                }
            }
            synchronized (waitLock) {
                try {
                    // The 1000 ms timeout makes the loop re-check the cache even if a signal fired
                    // before this wait began.
                    waitLock.wait(1000);
                } catch (InterruptedException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    Thread.currentThread().interrupt();
                    throw new InterruptedIOException("Interrupted while waiting for cached data");
                }
            }
        }
    }

    final class SourceReader implements Runnable {

        @Override
        public void run() {
            fetch();
        }

    }

    final void fetch() {
        SourceInfo sourceInfo;
        stats.source = source;
        if (stats.startTime <= 0) {
            stats.startTime = SystemClock.elapsedRealtime();
        }
        try {
            // Downloading resumes at the first byte not yet cached; with 1,000,000 bytes cached,
            // the source opens at offset 1,000,000.
            long offset = cache.length();
            stats.startOffset = offset;
            sourceInfo = source.open(offset, -1);
            // Set before the first append so that readAt's SourceInfo check can pass once data
            // arrives.
            cache.setSourceInfo(sourceInfo);
            stats.length = sourceInfo.length;
            stats.contentLength = sourceInfo.contentLength;
            stats.signature = sourceInfo.signature;

            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            int readBytes;
            while ((readBytes = source.read(buffer)) != -1) {
                stats.readBytes += readBytes;
                synchronized (writeLock) {
                    // shutdown and append both hold writeLock, so nothing is appended after
                    // shutdown returns; the cancel exception is later reported as a pause.
                    if (isShutdown()) {
                        throw new ProxyCancelledException("User Cancelled.");
                    }

                    cache.append(buffer, readBytes);
                }
                offset += readBytes;
                if (sourceInfo.length > 0) {
                    listener.onProgress(offset, sourceInfo.length, stats);
                }
                signalWaiters();

                if (bounded) {
                    // Pause downloading while too far ahead of the reader.
                    while (offset > notifyOffset + DEFAULT_BUFFER_SIZE) {
                        synchronized (seekLock) {
                            try {
                                seekLock.wait();
                            } catch (InterruptedException e) {
                                break;
                            }
                        }
                    }
                }
            }
            // On completion, length becomes the total cached bytes and contentLength this
            // session's share: resuming at 1,000,000 and ending at 5,000,000 gives 5,000,000 and
            // 4,000,000.
            cache.complete();
            sourceInfo = new SourceInfo(offset, offset - stats.startOffset, sourceInfo.mime, sourceInfo.signature);
            cache.setSourceInfo(sourceInfo);
            stats.length = sourceInfo.length;
            stats.contentLength = offset - stats.startOffset;
            stats.endTime = SystemClock.elapsedRealtime();
            stats.signature = sourceInfo.signature;
            stats.networkCost = stats.endTime - stats.startTime;
            if (sourceInfo.length > 0) {
                listener.onStart(stats);
            }
        } catch (Throwable e) {
            stats.endTime = SystemClock.elapsedRealtime();
            stats.networkCost = stats.endTime - stats.startTime;

            // Shutdowns and cancellations count as pauses; any other error is a failure that also
            // stops running, so readAt stops waiting.
            if (!isShutdown() && !(e instanceof ProxyCancelledException)) {
                if (errorCount.incrementAndGet() > MAX_READ_SOURCE_ERROR_COUNT) {
                    stopRunning();
                }
                listener.onFailure(e, stats);
            } else {
                listener.onPaused(stats);
            }
        } finally {
            // Waiters are woken even on failure, so readAt re-checks running instead of sleeping
            // out its timeout.
            FileUtils.closeQuietly(source);
            signalWaiters();
        }
    }

    private void signalWaiters() {
        synchronized (waitLock) {
            waitLock.notifyAll();
        }
    }

    public final void release() {
        shutdown();
        FileUtils.closeQuietly(cache);
    }

    public final void shutdown() {
        synchronized (writeLock) {

            new StringBuilder().append("Shutdown proxy for ").append(source);

            stopped = true;
            if (readerThread != null) {
                readerThread.interrupt();
            }
            readerThread = null;
        }

        stopRunning();
    }

    private void stopRunning() {
        synchronized (runLock) {
            running = false;
        }
    }

    public final boolean isRunning() {
        synchronized (runLock) {
            return running;
        }
    }

    public final boolean isShutdown() {
        synchronized (writeLock) {
            return stopped;
        }
    }

}
