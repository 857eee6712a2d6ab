/*
 * Plays one sound file through SoundPool, with a HandlerThread serializing the work. init starts
 * the thread and queues a message that probes the duration and blocks that thread until SoundPool
 * reports the load complete. Messages run in order, so play, pause and resume requests queued
 * before loading ends wait behind that probe. Each play starts a new stream and schedules a
 * completion message after the probed duration; that message stops the stream and fires the
 * complete callback. Seek, looping, position and video queries return fixed values.
 */
package org.wysaid.player;

import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.wysaid.nativePort.CGEMediaPlayerInterface;

@SuppressWarnings({"deprecation", "unused"})
public final class SoundPoolPlayer implements CGEMediaPlayerInterface {
    public SoundPoolPlayer(String path) {
        this.path = path;
    }

    @Override
    public final boolean init() {
        // The thread name joins the class name and this object's hash in hex, so each player's
        // thread can be told apart.
        handlerThread = new HandlerThread(getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public final void handleMessage(Message message) {
                switch (message.what) {
                    case 1: { // probe duration, then wait for the sound to be loaded
                        duration = probeDuration((String) message.obj);
                        // Blocks the handler thread, not the caller, until onLoadComplete sets
                        // loaded and notifies. The loop re-checks the flag to survive spurious
                        // wakeups, and the outer check skips locking if loading already finished.
                        if (!loaded.get()) {
                            synchronized (loadLock) {
                                try {
                                    while (!loaded.get()) loadLock.wait();
                                } catch (InterruptedException e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }
                        }
                        // Fires only after loading, so soundId is already valid when a caller
                        // reacts to preparation.
                        if (preparedCallback != null) preparedCallback.onPrepared();
                        break;
                    }
                    case 2: { // start play sound
                        // Plays at full volume on both channels, priority 0, no loop, normal rate.
                        // The returned stream ID is tracked so that pause, resume and stop can
                        // reach it.
                        int streamId = soundPool.play(soundId, 1, 1, 0, 0, 1f);
                        activeStreams.add(streamId);
                        // play sends an empty message, so arg1 is 0 and completion is scheduled.
                        // For example, with a probed duration of 1500, the stream is stopped 1500
                        // ms later.
                        if (message.arg1 >= 0) {
                            // the stream id travels in arg1, which the completion message reads
                            handler.sendMessageDelayed(Message.obtain(null, 5, streamId, 0), duration);
                        }
                        break;
                    }
                    case 3: { // pause all playing stream
                        for (Integer streamId : activeStreams) {
                            if (streamId != null) soundPool.pause(streamId);
                        }
                        break;
                    }
                    case 4: { // resume all paused stream
                        for (Integer streamId : activeStreams) {
                            if (streamId != null) soundPool.resume(streamId);
                        }
                        break;
                    }
                    case 5: { // stream finished
                        // Removing the ID first makes isPlaying turn false once the last stream
                        // finishes.
                        activeStreams.remove(message.arg1);
                        soundPool.stop(message.arg1);
                        if (completeCallback != null) completeCallback.onComplete();
                        break;
                    }
                    case 6: { // stop all playing stream
                        for (Integer streamId : activeStreams) {
                            if (streamId != null) soundPool.stop(streamId);
                        }
                        // Clearing the set and the pending completion messages means stopped
                        // streams never fire the complete callback.
                        activeStreams.clear();
                        handler.removeMessages(5);
                        break;
                    }
                }
            }
        };
        // Queued before the SoundPool exists; message 1 only reads the path and waits on loaded,
        // so it does not touch soundPool.
        handler.sendMessage(Message.obtain(null, 1, path));

        // Allows at most 20 simultaneous streams on the music stream type, with quality argument
        // 0.
        soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public final void onLoadComplete(SoundPool pool, int soundId, int status) {
                // The ID is stored before loaded is set, so the handler thread has a valid soundId
                // once it wakes.
                SoundPoolPlayer.this.soundId = soundId;
                loaded.set(true);
                synchronized (loadLock) {
                    // notify inside the lock wakes the handler thread waiting in message 1.
                    loadLock.notify();
                }
            }
        });
        soundPool.load(path, 1);
        return true;
    }

    @Override
    public final void release() {
        // Pending play and completion messages are dropped before the thread quits, and then the
        // pool is freed.
        handler.removeCallbacksAndMessages(null);
        handlerThread.quit();
        soundPool.release();
    }

    @Override
    public final void play() {
        // After a pause, play stops every old stream (message 6) before starting a new one rather
        // than resuming them.
        if (paused) {
            paused = false;
            handler.sendEmptyMessage(6);
        }
        handler.sendEmptyMessage(2);
    }

    @Override
    public final void pause() {
        paused = true;
        handler.sendEmptyMessage(3);
    }

    @Override
    public final void resume() {
        paused = false;
        handler.sendEmptyMessage(4);
    }

    @Override
    public final void seekTo(float v) {
    }

    @Override
    public final void setLooping(boolean looping) {
    }

    @Override
    public final float getCurrentPosition() {
        return 0;
    }

    @Override
    public final float getDuration() {
        return duration;
    }

    @Override
    public final boolean isPlaying() {
        // True while any started stream has neither finished nor been stopped, paused ones
        // included.
        return !activeStreams.isEmpty();
    }

    @Override
    public final boolean isLooping() {
        return false;
    }

    @Override
    public final int[] getVideoSize() {
        return new int[]{0, 0};
    }

    @Override
    public final void render() {
    }

    @Override
    public final int getVideoFrame() {
        return 0;
    }

    @Override
    public final void setOnPreparedCallback(long callbackAddr) {
    }

    @Override
    public final void setOnCompleteCallback(long callbackAddr) {
    }

    @Override
    public final void setOnErrorCallback(long callbackAddr) {
    }

    @Override
    public final void setOnPreparedCallback(OnPreparedCallback callback) {
        preparedCallback = callback;
    }

    @Override
    public final void setOnCompleteCallback(OnCompleteCallback callback) {
        completeCallback = callback;
    }

    @Override
    public final void setOnErrorCallback(OnErrorCallback callback) {
        errorCallback = callback;
    }

    @SuppressWarnings("CatchMayIgnoreException")
    public static int probeDuration(String path) {
        int duration;
        try {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(path);
                player.prepare();
                duration = player.getDuration();
            } finally {
                // The finally blocks release the player and the retriever even when prepare or
                // metadata extraction throws.
                player.release();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                String time;
                try {
                    retriever.setDataSource(path);
                    time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } finally {
                    retriever.release();
                }
                duration = Integer.parseInt(time);
            } catch (Exception e1) {
                ThrowableExtension.printStackTrace(e1);
                duration = 0;
            }
        }
        return duration;
    }

    private HandlerThread handlerThread;
    private Handler handler;
    private SoundPool soundPool;
    private int soundId;
    private String path;
    private int duration;
    // Read by isPlaying on the caller's thread and changed on the handler thread, so it is wrapped
    // as a synchronized set.
    private Set<Integer> activeStreams = Collections.synchronizedSet(new HashSet<Integer>());
    // Set by the load-complete listener and read by the handler thread, which waits on loadLock
    // until it turns true.
    private volatile AtomicBoolean loaded = new AtomicBoolean(false);
    private final Object loadLock = new Object();
    // Written only by play, pause and resume; the handler thread never reads it.
    private boolean paused = false;

    private OnPreparedCallback preparedCallback;
    private OnCompleteCallback completeCallback;
    private OnErrorCallback errorCallback;
}
