/*
 * Task that pauses the owner's player if one exists and clears both the playing and paused flags;
 * because playing becomes false, a later AudioPlayer.resume will not restart the player.
 */
package com.velbeno.plugin.magicemoji.media;

public final class AudioPlayer$4 implements Runnable {
    final long startTime;
    final AudioPlayer audioPlayer;

    public AudioPlayer$4(AudioPlayer audioPlayer, long startTime) {
        this.audioPlayer = audioPlayer;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        if (this.audioPlayer.mediaPlayer != null) {
            this.audioPlayer.mediaPlayer.pause();
        }
        this.audioPlayer.playing = false;
        if (this.audioPlayer.listener != null) {
            System.currentTimeMillis();
        }
        this.audioPlayer.paused = false;
    }
}
