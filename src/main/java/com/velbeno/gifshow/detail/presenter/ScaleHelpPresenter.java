/*
 * Supplies the pinch-to-zoom overlay with the poster's screen rectangle and a snapshot bitmap of
 * either the poster or the current video frame. For images, a scale gesture hides the poster and
 * posts a hidden event. For videos, it whitens the overlay background and registers a texture
 * listener that pushes a fresh frame on every texture update. onScaleEnd undoes the matching
 * branch, and all snapshots share one cached bitmap field.
 */
package com.velbeno.gifshow.detail.presenter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.widget.ScaleHelpView;
import com.velbeno.plugin.media.player.KwaiMediaPlayerHolder;
import com.velbeno.utility.listener.ListenerSet;

import org.greenrobot.eventbus.EventBus;

public class ScaleHelpPresenter extends PresenterV2 {

    @BindView(R.id.mask)
    ScaleHelpView mScaleHelpView;

    @BindView(2131494141)
    TextureView mTextureView;

    @BindView(2131493815)
    KwaiImageView mPosterView;

    QPhoto photo;

    ListenerSet textureListenerHost;

    DetailVideoPlayModule playerHolder;

    private KwaiMediaPlayerHolder mediaPlayer;
    /**
     * Single reusable bitmap, sized on the first capture and kept for every later capture of
     * either kind.
     */
    private Bitmap snapshot;

    @Override
    protected final void onBind() {
        mediaPlayer = playerHolder.player;

        mScaleHelpView.setAssistListener(new ScaleHelpView.AssistListener() {
            // Only the update callback does work; it sits in textureListenerHost between scale
            // start and end, so each new video frame refreshes the overlay's snapshot.
            private TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    // Returning false leaves releasing the SurfaceTexture to other code instead of
                    // the TextureView.
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                    mScaleHelpView.setSnapshot(captureSnapshot());
                }
            };

            @Override
            public void onScaleStart() {
                if (photo.isImageType()) {
                    // This posts ScaleHelpPresenter's own VisibilityEvent class, which is a
                    // different type from PlayProgressPresenter.VisibilityEvent.
                    EventBus.getDefault().post(new VisibilityEvent(false));
                    mPosterView.setVisibility(View.GONE);
                } else {
                    mScaleHelpView.setBackgroundColor(Color.WHITE);
                    textureListenerHost.add(textureListener);
                }
            }

            @Override
            public void onScaleTouch(MotionEvent event, boolean scaling) {
                if (!scaling) {
                    // Forward touches that are not part of a scale gesture to the poster
                    mPosterView.onTouchEvent(event);
                }
            }

            @Override
            public void onScaleEnd() {
                if (photo.isImageType()) {
                    EventBus.getDefault().post(new VisibilityEvent(true));
                    mPosterView.setVisibility(View.VISIBLE);
                } else {
                    mScaleHelpView.setBackgroundColor(Color.TRANSPARENT);
                    textureListenerHost.remove(textureListener);
                }
            }

            // Fills the first four slots with screen x, screen y, measured width and measured
            // height, so the array must hold at least four ints.
            @Override
            public void getPosterLocation(int[] rect) {
                mPosterView.getLocationOnScreen(rect);
                rect[2] = mPosterView.getMeasuredWidth();
                rect[3] = mPosterView.getMeasuredHeight();
            }

            @Override
            public Bitmap getSnapshot() {
                return captureSnapshot();
            }
        });
    }

    /**
     * For images, or for videos that are not playing, the poster is drawn into the cached bitmap
     * only when it is first created. A playing video copies its current texture frame into that
     * bitmap, scaled to the bitmap's size, on each call.
     */
    private Bitmap captureSnapshot() {
        if (photo.isImageType() || !mediaPlayer.isPlaying()) {
            // Draw the poster into the snapshot for images or when the video is not playing
            if (snapshot == null) {
                snapshot = Bitmap.createBitmap(mPosterView.getMeasuredWidth(), mPosterView.getMeasuredHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(snapshot);
                mPosterView.draw(canvas);
            }
            return snapshot;
        }

        // Copy the current video frame from the texture view
        if (snapshot == null) {
            snapshot = Bitmap.createBitmap(mTextureView.getMeasuredWidth(), mTextureView.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        mTextureView.getBitmap(snapshot);
        // Write one pixel back to the copied frame
        snapshot.setPixel(0, 0, snapshot.getPixel(0, 0));
        return snapshot;
    }

    public final class VisibilityEvent {
        public boolean visible;

        public VisibilityEvent(boolean visible) {
            this.visible = visible;
        }
    }
}
