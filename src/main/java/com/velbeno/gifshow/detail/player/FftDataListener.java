/*
 * Forwards each FFT array captured by the player to the module's fftListener, or drops it when no
 * listener is set at the time of the call.
 */
package com.velbeno.gifshow.detail.player;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

final class FftDataListener implements IjkMediaPlayer.OnFftDataCaptureListener {
    private final DetailVideoPlayModule module;

    FftDataListener(DetailVideoPlayModule module) {
        this.module = module;
    }

    @Override
    public final void onFftDataCapture(float[] data) {
        DetailVideoPlayModule detailVideoPlayModule = this.module;
        if (detailVideoPlayModule.fftListener != null) {
            detailVideoPlayModule.fftListener.onFftDataCapture(data);
        }
    }
}
