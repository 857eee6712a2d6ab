/*
 * A TextureView that keeps the first SurfaceTexture it is given and puts it back whenever the view
 * holds a different one. The available callback stores that texture in cachedTexture and reports
 * it to the SurfaceListener. Returning false from the destroyed callback keeps the view from
 * releasing the texture, so it can be reattached when the window becomes visible or before a draw.
 * PlayerManager's release handler releases and clears the texture and sets surfaceSuspended, which
 * stops the pre-draw reattachment.
 */
package com.velbeno.gifshow.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

import com.velbeno.widget.SafeTextureView;

public final class PlayTextureView extends SafeTextureView {
    /**
     * Shared with PlayTextureViewPreDrawListener and PlayerManager, which read, release and clear
     * it.
     */
    SurfaceTexture cachedTexture;
    /**
     * Set after the cached texture has been released; while true, the pre-draw listener does not
     * reattach.
     */
    boolean surfaceSuspended;
    private PlayTextureView.SurfaceListener surfaceListener;

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public final void setSurfaceListener(SurfaceListener surfaceListener) {
        new StringBuilder("setSurfaceListener:").append(surfaceListener);
        this.surfaceListener = surfaceListener;
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // When the window becomes visible and the view holds a texture other than the cached one,
        // the cached one is put back.
        if (visibility == View.VISIBLE && this.cachedTexture != null && this.cachedTexture != getSurfaceTexture()) {
            setSurfaceTexture(this.cachedTexture);
        }
    }

    public PlayTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                new StringBuilder("onSurfaceTextureAvailable:").append(surfaceTexture).append(" ").append(width).append("*").append(height);
                // Only a texture arriving while none is cached is kept and reported. After
                // PlayerManager clears the cache, the next available texture is cached and
                // reported again.
                if (PlayTextureView.this.cachedTexture == null) {
                    PlayTextureView.this.cachedTexture = surfaceTexture;
                    // With no listener yet, the texture is still cached;
                    // PlayerViewManager.updateSurface can hand it to the player later.
                    if (PlayTextureView.this.surfaceListener != null) {
                        PlayTextureView.this.surfaceListener.onSurfaceAvailable(surfaceTexture);
                    }
                }
            }

            @Override
            public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                new StringBuilder("onSurfaceTextureSizeChanged:").append(surfaceTexture).append(" ").append(width).append("*").append(height);
            }

            @Override
            public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                new StringBuilder("onSurfaceTextureDestroyed:").append(surfaceTexture);
                // Returning false tells TextureView not to release the texture, which keeps
                // cachedTexture usable for reattachment; PlayerManager's onRelease releases it
                // instead.
                return false;
            }

            @Override
            public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        // Gives every pre-draw pass a chance to restore the cached texture.
        getViewTreeObserver().addOnPreDrawListener(new PlayTextureViewPreDrawListener(this));
    }

    public final SurfaceTexture getCachedSurfaceTexture() {
        return this.cachedTexture;
    }

    public interface SurfaceListener {
        void onSurfaceAvailable(SurfaceTexture surfaceTexture);
    }
}
