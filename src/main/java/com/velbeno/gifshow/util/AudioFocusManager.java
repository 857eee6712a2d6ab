/*
 * Requests and releases transient audio focus through the system AudioManager, which the
 * constructor fetches from the application context. Both calls share the listener field, which
 * starts as the no-op listener and is never reassigned here. From API 26 each call builds a fresh
 * AudioFocusRequest; below that the legacy stream-based calls are used. Either call returns false
 * when the manager or listener is missing or the system does not report success.
 */
package com.velbeno.gifshow.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.velbeno.gifshow.GifshowApplication;

public final class AudioFocusManager {
    /**
     * Can be null if the system service lookup returns null; both public methods check for this
     * before any call.
     */
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener = NoOpAudioFocusListener.NO_OP;

    /**
     * Returns true only when the platform call succeeds on the branch chosen for the running API
     * level.
     */
    public final boolean requestFocus() {
        if (this.focusListener == null || this.audioManager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            if (1 != this.audioManager.requestAudioFocus(buildFocusRequest())) {
                return false;
            }
        } else if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED != this.audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) {
            return false;
        }
        return true;
    }

    /**
     * Mirrors requestFocus, handing the platform a newly built request on API 26+ and the shared
     * listener below it.
     */
    public final boolean abandonFocus() {
        if (this.focusListener == null || this.audioManager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            if (1 != this.audioManager.abandonAudioFocusRequest(buildFocusRequest())) {
                return false;
            }
        } else if (1 != this.audioManager.abandonAudioFocus(this.focusListener)) {
            return false;
        }
        return true;
    }

    public AudioFocusManager() {
        this.audioManager = (AudioManager) GifshowApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Only reached from the API 26+ branches, so the newer builder classes are never touched on
     * older devices; delayed gain is off, so a request is either granted at once or refused.
     */
    @TargetApi(26)
    private AudioFocusRequest buildFocusRequest() {
        return new AudioFocusRequest.Builder(2).setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(3).setUsage(1).setContentType(2).build()).setAcceptsDelayedFocusGain(false).setOnAudioFocusChangeListener(this.focusListener).build();
    }
}
