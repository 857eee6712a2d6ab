/*
 * Replays feed pushes saved as numbered files in a cache directory, one file per step on its own
 * worker thread, as if they had arrived over the live connection. Each step reads one file and
 * parses it as an SCFeedPush. It then strips parts of the push according to the drop and keep
 * flags and marks a feed as received on the controller's shared connection state. Finally it posts
 * the push to the controller's listener on the main thread. The index wraps around the file count,
 * so replay loops until stopped is set; stopped is read under this object's lock before each
 * reschedule.
 */
package com.kwai.livepartner.live;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.livestream.longconnection.ConnectionListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class CachedFeedReplayer {
    private final LiveConnectionController liveConnection;
    private final File cacheDir;
    /**
     * The index is used as the file name, e.g. index 2 opens cacheDir/2.
     */
    private int fileIndex;
    private final int fileCount;
    private long replayIntervalMs = 2000;
    /**
     * Read under synchronized(this) before each reschedule, so writers should set it under the
     * same lock; a step already queued still runs once.
     */
    public boolean stopped;
    private final Handler workerHandler;
    private final Handler mainHandler;
    private boolean dropComments;
    private boolean dropPendingLikes;
    private boolean keepOnlyMagicGifts;
    private boolean dropDrawingGifts;
    private boolean keepOnlyNormalGifts;

    public CachedFeedReplayer(LiveConnectionController liveConnectionController, File file) {
        this.liveConnection = liveConnectionController;
        this.cacheDir = file;
        // Counts every entry in the directory and serves as the wrap-around bound for fileIndex.
        this.fileCount = file.list().length;
        HandlerThread handlerThread = new HandlerThread("PerformanceTester");
        handlerThread.start();
        // Any message on this handler runs one replay step, and each step queues the next one with
        // what=1.
        this.workerHandler = new Handler(handlerThread.getLooper()) {
            public final void handleMessage(Message message) {
                replayNextFile();
            }
        };
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    // Replays the current cached feed file and schedules the next one unless stopped.
    final void replayNextFile() {
        File file = new File(this.cacheDir, String.valueOf(this.fileIndex));
        // If the file is absent or is a directory, nothing is rescheduled and the replay chain
        // ends here.
        if (file.isFile()) {
            try {
                try {
                    LiveStreamMessages.SCFeedPush feedPush = LiveStreamMessages.SCFeedPush.parseFrom(readFileBytes(file));
                    filterAndDispatch(feedPush);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } finally {
                // Runs even when parsing or dispatch throws, so a corrupt file is skipped instead
                // of halting the loop.
                advanceIndex();
                synchronized (this) {
                    if (!this.stopped) {
                        this.workerHandler.sendEmptyMessageDelayed(1, this.replayIntervalMs);
                    }
                }
            }
        }
    }

    private static byte[] readFileBytes(File file) throws IOException {
        // The buffer is sized from the file length cast to int, and the stream is closed on both
        // the success path and the error path.
        byte[] buffer = new byte[((int) file.length())];
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            fileInputStream.read(buffer);
        } catch (Throwable error) {
            if (fileInputStream != null) {
                fileInputStream.close();
            }
            throw error;
        }
        fileInputStream.close();
        return buffer;
    }

    private void filterAndDispatch(final LiveStreamMessages.SCFeedPush feedPush) {
        // The push is changed in place before it is handed to the listener.
        if (this.dropComments) {
            feedPush.commentFeeds = new LiveStreamMessages.CommentFeed[0];
        }
        if (this.dropPendingLikes) {
            feedPush.pendingLikeCount = 0;
        }
        // If both keep-only flags are set, the two passes leave no gift feeds; e.g. magicFaceIds
        // [0, 5] become [5], then [].
        if (this.keepOnlyMagicGifts) {
            ArrayList magicGifts = new ArrayList();
            for (LiveStreamMessages.GiftFeed giftFeed : feedPush.giftFeeds) {
                if (giftFeed.magicFaceId != 0) {
                    magicGifts.add(giftFeed);
                }
            }
            feedPush.giftFeeds = (LiveStreamMessages.GiftFeed[]) magicGifts.toArray(new LiveStreamMessages.GiftFeed[magicGifts.size()]);
        }
        if (this.keepOnlyNormalGifts) {
            ArrayList normalGifts = new ArrayList();
            for (LiveStreamMessages.GiftFeed giftFeed : feedPush.giftFeeds) {
                if (giftFeed.magicFaceId == 0) {
                    normalGifts.add(giftFeed);
                }
            }
            feedPush.giftFeeds = (LiveStreamMessages.GiftFeed[]) normalGifts.toArray(new LiveStreamMessages.GiftFeed[normalGifts.size()]);
        }
        if (this.dropDrawingGifts) {
            feedPush.drawingGiftFeeds = new LiveStreamMessages.DrawingGiftFeed[0];
        }
        // Runs on the worker thread before the listener sees the push.
        this.liveConnection.connectionState.markFeedReceived();
        // The listener is captured now, and the null check happens later on the main thread.
        final ConnectionListener connectionListener = this.liveConnection.eventListener;
        this.mainHandler.post(new Runnable() {
            public final void run() {
                if (connectionListener != null) {
                    connectionListener.onFeedPush(feedPush);
                }
            }
        });
    }

    private void advanceIndex() {
        // With fileCount 3, the index goes 0, 1, 2, 0, and so on.
        this.fileIndex = (this.fileIndex + 1) % this.fileCount;
    }
}
