package com.velbeno.plugin.live;

import android.os.Handler;
import android.os.Looper;

import com.velbeno.gifshow.core.ResultCallback;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends the viewer's likes of a live stream: the first one at once, later ones counted in
 * pendingLikeCount and sent together when flushRunnable runs.
 */
public final class LikeBatchSender {
    public String streamId;
    public ResultCallback<Boolean> callback;
    public boolean firstLike = true;
    public final AtomicInteger pendingLikeCount = new AtomicInteger();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            int count = pendingLikeCount.getAndSet(0);
            if (count > 0) {
                LiveApiProvider.likeFeed(streamId, count, callback);
            }
        }
    };

    public LikeBatchSender(String streamId, ResultCallback<Boolean> callback) {
        this.streamId = streamId;
        this.callback = callback;
    }
}
