/*
 * Plays one sound file through a SoundPool and does its work on a private HandlerThread whose
 * handler acts on four message codes: 1 measures the duration and waits for loading, 2 plays, 3
 * reports completion, 4 stops all streams. The constructor queues code 1 before starting the load,
 * so the worker blocks until onLoadComplete signals loadLock. Any play request queued afterwards
 * runs only once the sample id is known. duration and playingStreams are only used inside
 * handleMessage.
 */
package com.velbeno.plugin.magicemoji.media;

import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class SoundPlayer {
    private HandlerThread thread;
    int duration;
    Handler handler;
    int soundId;
    SoundPool soundPool;
    MediaPlayer.OnCompletionListener completionListener;
    /**
     * loadLock pairs with loaded: the load callback sets loaded and then notifies under the lock,
     * and the wait loop re-checks loaded under the lock, so a notify that arrives before the wait
     * is not lost.
     */
    final Object loadLock;
    volatile AtomicBoolean loaded;
    Set<Integer> playingStreams;

    public SoundPlayer(String path) {
        this.playingStreams = new HashSet<>();
        this.completionListener = null;
        this.loaded = new AtomicBoolean(false);
        this.loadLock = new Object();
        this.thread = new HandlerThread(getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()));
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                Logger.debug("SoundPlayer", "handleMessage=" + msg.toString());
                switch (msg.what) {
                    case 1:
                        SoundPlayer.this.duration = SoundPlayer.getSoundDuration((String) msg.obj);
                        Logger.debug("SoundPlayer", "getSoundDuration=" + SoundPlayer.this.duration);
                        // Blocking here stalls the whole worker thread, which is what holds later
                        // play messages back until the sample is loaded.
                        if (!SoundPlayer.this.loaded.get()) {
                            synchronized (SoundPlayer.this.loadLock) {
                                try {
                                    while (!SoundPlayer.this.loaded.get()) SoundPlayer.this.loadLock.wait();
                                } catch (InterruptedException e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }
                        }
                        Logger.debug("SoundPlayer", "loadComplete");
                        return;
                    case 2:
                        // The arguments are left and right volume 1, priority 0, loop count max(0,
                        // arg1) and rate 1; a negative arg1 plays once and schedules no
                        // completion.
                        int streamId = SoundPlayer.this.soundPool.play(SoundPlayer.this.soundId, 1.0f, 1.0f, 0, Math.max(0, msg.arg1), 1.0f);
                        SoundPlayer.this.playingStreams.add(Integer.valueOf(streamId));
                        if (msg.arg1 >= 0) {
                            // Completion is timed here rather than reported by SoundPool: duration
                            // times the number of plays. For example, 1500 ms with arg1 2 (two
                            // repeats) gives 4500 ms, and a duration of 0 fires code 3 at once.
                            SoundPlayer.this.handler.sendEmptyMessageDelayed(3, (long) (SoundPlayer.this.duration * (msg.arg1 + 1)));
                            return;
                        }
                        return;
                    case 3:
                        if (SoundPlayer.this.completionListener != null) {
                            Logger.debug("SoundPlayer", "onCompletion");
                            // The listener gets null because no MediaPlayer stands behind the
                            // sound.
                            SoundPlayer.this.completionListener.onCompletion(null);
                            return;
                        }
                        return;
                    case 4:
                        for (Integer streamId2 : SoundPlayer.this.playingStreams) {
                            if (streamId2 != null) {
                                SoundPlayer.this.soundPool.stop(streamId2.intValue());
                            }
                        }
                        SoundPlayer.this.playingStreams.clear();
                        return;
                    default:
                        return;
                }
            }
        };
        this.handler.sendMessage(Message.obtain(null, 1, path));
        // Up to 20 streams may sound at once, on the music stream.
        this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                Logger.debug("SoundPlayer", "onLoadComplete");
                SoundPlayer.this.soundId = sampleId;
                SoundPlayer.this.loaded.set(true);
                synchronized (SoundPlayer.this.loadLock) {
                    SoundPlayer.this.loadLock.notify();
                }
            }
        });
        this.soundPool.load(path, 1);
        // soundId is set by the load callback, so this can log the field before loading finishes.
        Logger.debug("SoundPlayer", "mSoundId=" + this.soundId);
    }

    public final void play() {
        Logger.debug("SoundPlayer", "play");
        // The Integer goes into msg.obj, so arg1 stays 0: each play sounds once and schedules one
        // completion.
        this.handler.sendMessage(Message.obtain(null, 2, Integer.valueOf(0)));
    }

    public final void release() {
        Logger.debug("SoundPlayer", "release");
        // Quitting drops queued and delayed messages, including a pending completion.
        this.thread.quit();
        this.soundPool.release();
    }

    /**
     * Returns the length in milliseconds, trying MediaPlayer first and MediaMetadataRetriever
     * second, and returns 0 when both fail.
     */
    public static int getSoundDuration(String path) {
        int duration;
        try {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(path);
                player.prepare();
                duration = player.getDuration();
            } finally {
                player.release();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            try {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                String duration2;
                try {
                    mmr.setDataSource(path);
                    // Key 9 is MediaMetadataRetriever.METADATA_KEY_DURATION; a null or non-numeric
                    // value makes parseInt throw, which ends in 0.
                    duration2 = mmr.extractMetadata(9);
                } finally {
                    mmr.release();
                }
                duration = Integer.parseInt(duration2);
            } catch (Exception e2) {
                ThrowableExtension.printStackTrace(e2);
                duration = 0;
            }
        }
        return duration;
    }
}
