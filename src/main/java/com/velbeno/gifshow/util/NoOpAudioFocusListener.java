/*
 * A shared listener that ignores every audio focus change, used as AudioFocusManager's default so
 * its null checks pass without any callback logic.
 */
package com.velbeno.gifshow.util;

import android.media.AudioManager;

final class NoOpAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    static final AudioManager.OnAudioFocusChangeListener NO_OP = new NoOpAudioFocusListener();

    @Override
    public final void onAudioFocusChange(int i) {
    }

    /**
     * Private so that NO_OP is the only instance.
     */
    private NoOpAudioFocusListener() {
    }
}
