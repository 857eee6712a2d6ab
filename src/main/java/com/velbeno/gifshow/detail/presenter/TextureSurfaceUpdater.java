/*
 * Rebinds the media player to a fresh Surface built from the presenter's TextureView whenever an
 * event arrives. The event value itself is ignored. Only the presenter's state is read and
 * changed.
 */
package com.velbeno.gifshow.detail.presenter;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.velbeno.utility.AppUtils;

final class TextureSurfaceUpdater implements io.reactivex.functions.Consumer<Object> {

    private final TextureViewPresenter presenter;

    TextureSurfaceUpdater(TextureViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) {
        TextureViewPresenter presenter = this.presenter;
        SurfaceTexture surfaceTexture = presenter.mTextureView.getSurfaceTexture();
        // With no SurfaceTexture yet, the event does nothing and the player keeps its current
        // surface.
        if (surfaceTexture != null) {
            // On API 23+ the previous surface is released before a new one is created
            if (AppUtils.isSdkAtLeast(23) && presenter.surface != null) {
                presenter.surface.release();
                presenter.surface = null;
            }
            presenter.surface = new Surface(surfaceTexture);
            presenter.mediaPlayer.setSurface(presenter.surface);
        }
    }
}
