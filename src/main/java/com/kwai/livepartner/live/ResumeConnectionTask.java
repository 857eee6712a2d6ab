/*
 * Delayed performance-test step: clears the controller's replayer's stopped flag under the
 * replayer's own lock, then replays its next cached feed file.
 */
package com.kwai.livepartner.live;

final class ResumeConnectionTask implements Runnable {
    final ConnectionListener listener;

    ResumeConnectionTask(ConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        CachedFeedReplayer replayer = listener.controller.liveTestRecorder;
        synchronized (replayer) {
            replayer.stopped = false;
        }
        replayer.replayNextFile();
    }
}
