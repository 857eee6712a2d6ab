/*
 * Before every draw, puts the view's cached SurfaceTexture back if the view holds a different one.
 * It skips this while surfaceSuspended is set or, on API 26 and up, once the texture is released.
 */
package com.velbeno.gifshow.player;

import android.os.Build;
import android.view.ViewTreeObserver;

final class PlayTextureViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final PlayTextureView playView;

    PlayTextureViewPreDrawListener(PlayTextureView playView) {
        this.playView = playView;
    }

    @Override
    public final boolean onPreDraw() {
        PlayTextureView playView = this.playView;
        // SurfaceTexture.isReleased exists only from API 26, so older versions skip that check.
        if (playView.cachedTexture != null && playView.cachedTexture != playView.getSurfaceTexture() && !playView.surfaceSuspended && (Build.VERSION.SDK_INT < 26 || !playView.cachedTexture.isReleased())) {
            playView.setSurfaceTexture(playView.cachedTexture);
        }
        // Always true, so the draw pass is never cancelled.
        return true;
    }
}
