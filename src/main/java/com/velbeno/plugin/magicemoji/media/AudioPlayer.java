/*
 * Owns an IjkMediaPlayer and a dedicated HandlerThread, and runs pause, resume and release as
 * lambdas posted to a handler on that thread. Starting playback and the pause-and-reset path are
 * separate Runnable classes that read and write these same package-private fields: the player, the
 * pcmListener, and the preparing, paused and playing flags.
 */
package com.velbeno.plugin.magicemoji.media;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayerInitConfig;

public final class AudioPlayer {
    Context context;
    private HandlerThread workerThread;
    IjkMediaPlayer.OnAudioProcessPCMListener pcmListener;
    IjkMediaPlayer mediaPlayer;
    /**
     * These flags are volatile because the posted tasks write them on the worker thread while
     * callers may read them from other threads.
     */
    public volatile boolean preparing;
    public volatile boolean paused;
    volatile boolean playing;
    public Handler handler;
    PlaybackListener listener;

    public interface PlaybackListener {
    }

    public AudioPlayer(Context context) {
        IjkMediaPlayerInitConfig.init(context);
        this.context = context;
        this.workerThread = new HandlerThread(getClass().getSimpleName());
        this.workerThread.start();
        // Tasks posted to this handler run one after another, in posting order, on the worker
        // thread.
        this.handler = new Handler(this.workerThread.getLooper());
        new StringBuilder("new AudioPlayer ").append(toString());
    }

    public final void pause() {
        long startTime = System.currentTimeMillis();
        this.handler.post(() -> {
                if (AudioPlayer.this.mediaPlayer != null) {
                    AudioPlayer.this.mediaPlayer.pause();
                }
                if (AudioPlayer.this.listener != null) {
                    System.currentTimeMillis();
                }
        });
    }

    public final void resume() {
        long startTime = System.currentTimeMillis();
        this.handler.post(() -> {
                // The playing check keeps resume from restarting a player that has finished, was
                // released, or was paused by a task that clears playing.
                if (AudioPlayer.this.mediaPlayer != null && AudioPlayer.this.playing) {
                    AudioPlayer.this.mediaPlayer.start();
                }
                if (AudioPlayer.this.listener != null) {
                    System.currentTimeMillis();
                }
        });
    }

    public final void release() {
        long startTime = System.currentTimeMillis();
        this.handler.post(() -> {
                if (AudioPlayer.this.mediaPlayer != null) {
                    AudioPlayer.this.mediaPlayer.stop();
                    AudioPlayer.this.mediaPlayer.release();
                    AudioPlayer.this.mediaPlayer = null;
                }
                AudioPlayer.this.playing = false;
                if (AudioPlayer.this.listener != null) {
                    System.currentTimeMillis();
                }
        });
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
        // Quitting the looper ends the worker thread; tasks still queued then never run.
        this.workerThread.quit();
        new StringBuilder("destroy AudioPlayer ").append(toString());
    }
}
