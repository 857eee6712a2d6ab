/*
 * Task that starts playback of one audio path using the owning AudioPlayer's fields. It either
 * rewinds and restarts the existing player or, when none exists, builds a new IjkMediaPlayer,
 * wires completion and prepared callbacks, sets the source and looping, and starts it. In both
 * branches the preparing flag ends up false. The fields hold the call's arguments so the task can
 * run later.
 */
package com.velbeno.plugin.magicemoji.media;

import java.io.IOException;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class AudioPlayer$1 implements Runnable {
    final long startTime;
    final IMediaPlayer.OnCompletionListener listener;
    final String path;
    final boolean looping;
    final AudioPlayer audioPlayer;

    public AudioPlayer$1(AudioPlayer audioPlayer, long startTime, IMediaPlayer.OnCompletionListener listener, String path, boolean looping) {
        this.audioPlayer = audioPlayer;
        this.startTime = startTime;
        this.listener = listener;
        this.path = path;
        this.looping = looping;
    }

    @Override
    public final void run() {
        // An existing player is reused: seeking to 0 replays from the start, and the path and
        // looping arguments are ignored in this branch.
        if (this.audioPlayer.mediaPlayer != null) {
            this.audioPlayer.mediaPlayer.seekTo(0);
            this.audioPlayer.mediaPlayer.start();
            this.audioPlayer.playing = true;
            if (this.audioPlayer.listener != null) {
                System.currentTimeMillis();
            }
            this.audioPlayer.preparing = false;
        } else {
            this.audioPlayer.mediaPlayer = new IjkMediaPlayer.Builder(this.audioPlayer.context).build();
            // Stream type 3 is AudioManager.STREAM_MUSIC.
            this.audioPlayer.mediaPlayer.setAudioStreamType(3);
            try {
                this.audioPlayer.mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public final void onCompletion(IMediaPlayer mp) {
                        if (AudioPlayer$1.this.listener != null) {
                            AudioPlayer$1.this.listener.onCompletion(mp);
                        }
                        // Clearing playing on completion makes AudioPlayer.resume do nothing until
                        // the next start.
                        AudioPlayer$1.this.audioPlayer.playing = false;
                    }
                });
                this.audioPlayer.mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public final void onPrepared(IMediaPlayer mp) {
                        // The PCM listener is attached only once preparation finishes, so the
                        // owner's pcmListener gets audio data from that point on.
                        AudioPlayer$1.this.audioPlayer.mediaPlayer.setOnAudioProcessPCMAvailableListener(AudioPlayer$1.this.audioPlayer.pcmListener);
                    }
                });
                this.audioPlayer.mediaPlayer.setDataSource(this.path);
                this.audioPlayer.mediaPlayer.setLooping(this.looping);
                this.audioPlayer.mediaPlayer.prepareAsync();
                this.audioPlayer.mediaPlayer.start();
                this.audioPlayer.playing = true;
                if (this.audioPlayer.listener != null) {
                    System.currentTimeMillis();
                }
            } catch (IllegalArgumentException e) {
                // Nulling the player after a setup failure makes the next run take the build
                // branch again instead of restarting a half-configured player.
                this.audioPlayer.mediaPlayer = null;
                ThrowableExtension.printStackTrace(e);
            } catch (SecurityException e2) {
                this.audioPlayer.mediaPlayer = null;
                ThrowableExtension.printStackTrace(e2);
            } catch (IllegalStateException e3) {
                this.audioPlayer.mediaPlayer = null;
                ThrowableExtension.printStackTrace(e3);
            } catch (IOException e4) {
                this.audioPlayer.mediaPlayer = null;
                ThrowableExtension.printStackTrace(e4);
            } finally {
                // Runs whether setup succeeds or throws, so preparing is cleared after every pass
                // through this branch.
                this.audioPlayer.preparing = false;
            }
        }
    }
}
