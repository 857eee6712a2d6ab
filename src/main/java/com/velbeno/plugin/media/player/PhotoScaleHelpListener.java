/*
 * Supplies a ScaleHelpView with the poster's screen bounds and a snapshot bitmap taken from a
 * PhotoVideoPlayerView. For image posts it hides the poster while a scale gesture runs and shows
 * it again at the end. For videos it paints the mask white and attaches a surface-texture listener
 * to the player, so each new frame is copied into the mask. Every snapshot is written into the
 * view's single snapshotBitmap field, which the view's release() recycles.
 */
package com.velbeno.plugin.media.player;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.widget.ScaleHelpView;

public final class PhotoScaleHelpListener implements ScaleHelpView.AssistListener {
    final PhotoVideoPlayerView view;
    final QPhoto photo;

    private TextureView.SurfaceTextureListener surfaceTextureListener;

    public PhotoScaleHelpListener(PhotoVideoPlayerView view, QPhoto photo) {
        this.view = view;
        this.photo = photo;

        // Only frame updates do anything here: each one recopies the texture into snapshotBitmap
        // and hands it to maskView, so the mask follows the playing video while the listener is
        // bound.
        this.surfaceTextureListener = new TextureView.SurfaceTextureListener() {
            @Override
            public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return false;
            }

            @Override
            public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
                PhotoScaleHelpListener.this.view.maskView.setSnapshot(captureTextureBitmap());
            }
        };
    }

    @Override
    public final void onScaleStart() {
        if (this.photo.isImageType()) {
            this.view.posterView.setVisibility(View.GONE);
        } else {
            this.view.maskView.setBackgroundColor(Color.WHITE);
            // The listener is attached only to a PhotoVideoKsPlayer; with any other player the
            // mask gets no live frames.
            bindSurfaceTextureListener(surfaceTextureListener);
        }
    }

    @Override
    public final void onScaleTouch(MotionEvent ev, boolean interrupt) {
        // Touches reach the poster only when the mask did not interrupt the gesture.
        if (!interrupt) {
            this.view.posterView.onTouchEvent(ev);
        }
    }

    @Override
    public final void onScaleEnd() {
        if (this.photo.isImageType()) {
            this.view.posterView.setVisibility(View.VISIBLE);
        } else {
            this.view.maskView.setBackgroundColor(Color.TRANSPARENT);
            // Passing null detaches the frame listener, so frames stop being copied once the
            // gesture ends.
            bindSurfaceTextureListener(null);
        }
    }

    @Override
    public final void getPosterLocation(int[] rect) {
        this.view.posterView.getLocationOnScreen(rect);
        rect[2] = this.view.posterView.getMeasuredWidth();
        rect[3] = this.view.posterView.getMeasuredHeight();
    }

    @Override
    public final Bitmap getSnapshot() {
        // A playing video returns a live frame. Otherwise the poster is drawn once into the
        // snapshot and reused until release() recycles it.
        if (!this.photo.isImageType() && this.view.isPlaying()) {
            return captureTextureBitmap();
        }
        if (this.view.snapshotBitmap == null) {
            // The poster is made visible just for the draw and its previous visibility is put
            // back, since onScaleStart may have set it GONE.
            int visibility = this.view.posterView.getVisibility();
            this.view.posterView.setVisibility(View.VISIBLE);
            this.view.snapshotBitmap = Bitmap.createBitmap(this.view.posterView.getMeasuredWidth(), this.view.posterView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            this.view.posterView.draw(new Canvas(this.view.snapshotBitmap));
            this.view.posterView.setVisibility(visibility);
        }
        return this.view.snapshotBitmap;
    }

    private void bindSurfaceTextureListener(TextureView.SurfaceTextureListener stl) {
        if (this.view.player instanceof PhotoVideoKsPlayer) {
            ((PhotoVideoKsPlayer) this.view.player).userSurfaceTextureListener = stl;
        }
    }

    final Bitmap captureTextureBitmap() {
        // The bitmap is created once at the texture's measured size and then reused for every
        // frame; the poster snapshot uses the same field.
        if (this.view.snapshotBitmap == null) {
            this.view.snapshotBitmap = Bitmap.createBitmap(this.view.textureView.getMeasuredWidth(), this.view.textureView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        }
        this.view.textureView.getBitmap(this.view.snapshotBitmap);
        // rewrite one pixel so the bitmap is marked as changed
        this.view.snapshotBitmap.setPixel(0, 0, this.view.snapshotBitmap.getPixel(0, 0));
        return this.view.snapshotBitmap;
    }
}
