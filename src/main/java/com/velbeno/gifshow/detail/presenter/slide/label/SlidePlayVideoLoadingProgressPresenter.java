/*
 * Shows an animated loading bar in place of the seek bar when a non-cached video starts playing
 * but has drawn no frame, and swaps the seek bar back once frames arrive or playback ends. onBind
 * registers player and texture listeners, onPlayStart schedules the show, a texture update while
 * the bar is shown calls finishLoadingAnimation, and resetLoadingProgress undoes everything on
 * stop, slide-out or destroy. progressShown and waitingForFirstFrame carry the state between these
 * callbacks.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.detail.view.SlidePlayVideoLoadingProgressBar;
import com.velbeno.gifshow.entity.PhotoType;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.listener.ListenerSet;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SlidePlayVideoLoadingProgressPresenter extends PresenterV2
{
    QPhoto photo;
    @BindView(R.id.slide_play_loading_progress)
    android.view.View mPlayLoadingProgressView;
    @BindView(R.id.slide_play_progress)
    SeekBar mPlayerSeekBar;
    /**
     * Consulted on each bind; when it yields false, or the photo is not a video, nothing is
     * registered.
     */
    Holder<Boolean> enabledSupplier;
    DetailVideoPlayModule player;
    List<SlidePlayListener> slidePlayListeners;
    ListenerSet textureHolder;

    /**
     * Kept so a rebind can remove the previous info listener before adding a new one, and
     * onDestroy can remove it.
     */
    private IMediaPlayer.OnInfoListener infoListener;
    private Runnable pendingRunnable;

    boolean visible;
    boolean hasStarted;
    boolean progressShown;
    boolean waitingForFirstFrame;

    private final SlidePlayListener slidePlayListener = new SlidePlayListenerAdapter()
    {
        @Override
        public final void onPlayStart()
        {
            super.onPlayStart();
            visible = true;
            // Show the loading bar only if no frame has arrived within 450 ms
            if (waitingForFirstFrame) {
                // Cancelling first keeps repeated starts from stacking runnables: two starts 100
                // ms apart leave one post, due 450 ms after the second.
                cancelPendingRunnable();
                pendingRunnable = new ShowLoadingRunnable(SlidePlayVideoLoadingProgressPresenter.this);
                ThreadUtils.postDelayed(pendingRunnable, 450L);
            }
        }

        @Override
        public final void onPlayStop()
        {
            super.onPlayStop();
            visible = false;
            resetLoadingProgress();
        }

        @Override
        public final void onSlideOut()
        {
            visible = false;
            resetLoadingProgress();
        }
    };

    /**
     * Returns early if the view is absent or not a SlidePlayVideoLoadingProgressBar, or if the bar
     * is already shown, so repeated calls do nothing.
     */
    final void showLoadingProgress() {
        if (mPlayLoadingProgressView == null || !(mPlayLoadingProgressView instanceof SlidePlayVideoLoadingProgressBar) || progressShown)
            return;
        ((SlidePlayVideoLoadingProgressBar)mPlayLoadingProgressView).setAnimatorListenerAdapter(null);
        // The end listener from an earlier finish was cleared on the line above, so an old cycle
        // ending cannot hide the bar shown now.
        progressShown = true;
        if (mPlayerSeekBar != null)
            mPlayerSeekBar.setVisibility(View.INVISIBLE);
        mPlayLoadingProgressView.setVisibility(View.VISIBLE);
        SlidePlayVideoLoadingProgressBar progressBar = (SlidePlayVideoLoadingProgressBar)mPlayLoadingProgressView;
        // startRequested records the request even when the bar is not attached; the animation is
        // started here only if attached is already true.
        progressBar.startRequested = true;
        if (progressBar.attached) {
            progressBar.startLoading();
        }
    }

    /**
     * progressShown is cleared at once so a later showLoadingProgress can run, while the views are
     * swapped back only when the animation ends or is cancelled, or immediately if none is
     * running.
     */
    final void finishLoadingAnimation() {
        if (mPlayLoadingProgressView == null || !(mPlayLoadingProgressView instanceof SlidePlayVideoLoadingProgressBar))
            return;
        progressShown = false;
        ((SlidePlayVideoLoadingProgressBar)mPlayLoadingProgressView).setAnimatorListenerAdapter(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator)
            {
                super.onAnimationEnd(animator);
                restoreProgressViews();
            }

            @Override
            public final void onAnimationCancel(Animator animator)
            {
                super.onAnimationCancel(animator);
                restoreProgressViews();
            }
        });
        SlidePlayVideoLoadingProgressBar progressBar = (SlidePlayVideoLoadingProgressBar)mPlayLoadingProgressView;
        // Let the running animation finish its current cycle instead of repeating
        if (progressBar.animator != null && progressBar.animator.isRunning()) {
            progressBar.animator.setRepeatCount(0);
        } else {
            // No running cycle will end, so the views are restored here.
            progressBar.startRequested = false;
            restoreProgressViews();
        }
    }

    private void resetLoadingProgress()
    {
        // The pending show is cancelled before the view check, so it is cancelled even when the
        // view is not a SlidePlayVideoLoadingProgressBar.
        cancelPendingRunnable();
        if ((mPlayLoadingProgressView == null) || (!(mPlayLoadingProgressView instanceof SlidePlayVideoLoadingProgressBar))) {
            return;
        }
        ((SlidePlayVideoLoadingProgressBar)mPlayLoadingProgressView).setAnimatorListenerAdapter(null);
        // The animator listener was removed just before, so stopLoading cannot trigger a second
        // restore; the views are restored directly below instead.
        progressShown = false;
        ((SlidePlayVideoLoadingProgressBar)mPlayLoadingProgressView).stopLoading();
        restoreProgressViews();
    }

    private void restoreProgressViews() {
        if (mPlayLoadingProgressView != null) {
            mPlayLoadingProgressView.setVisibility(ProgressBar.GONE);
        }
        if (mPlayerSeekBar != null) {
            mPlayerSeekBar.setVisibility(SeekBar.VISIBLE);
        }
    }

    private void cancelPendingRunnable()
    {
        if (pendingRunnable != null)
        {
            ThreadUtils.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    @Override
    protected final void onBind()
    {
        hasStarted = false;
        progressShown = false;
        waitingForFirstFrame = false;
        // Only an enabled supplier and a photo of type VIDEO set anything up; in every other case
        // the flags stay false and no listener is added.
        if (enabledSupplier.get().booleanValue() && (photo.getType() == PhotoType.VIDEO.toInt())) {
            if (mPlayLoadingProgressView == null) {
                return;
            }
            slidePlayListeners.add(slidePlayListener);
            // A cached player skips the first-frame watch entirely, so waitingForFirstFrame stays
            // false and onPlayStart never schedules the bar.
            if (!player.cached)
            {
                hasStarted = false;
                waitingForFirstFrame = true;
                if (infoListener != null)
                    player.removeOnInfoListener(infoListener);
                player.addOnInfoListener(infoListener = new LoadingInfoListener(this));
                if (player.player != null)
                    player.player.addPlayerListener(new LoadingPlayerListener(this));
                textureHolder.add(new TextureView.SurfaceTextureListener()
                {
                    @Override
                    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height)
                    {
                    }

                    @Override
                    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height)
                    {
                    }

                    @Override
                    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture)
                    {
                        return false;
                    }

                    @Override
                    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture)
                    {
                        // Each texture update marks a frame as drawn; if the bar is showing it is
                        // wound down, and clearing waitingForFirstFrame stops later starts from
                        // scheduling it.
                        if (progressShown)
                            finishLoadingAnimation();
                        waitingForFirstFrame = false;
                    }
                });
            }
        }
    }

    @Override
    protected final void onDestroy()
    {
        // The info listener is detached and the loading state reset so no delayed show or
        // animation outlives the presenter.
        super.onDestroy();
        visible = false;
        if (player != null && (infoListener != null))
        {
            player.removeOnInfoListener(infoListener);
            infoListener = null;
        }
        resetLoadingProgress();
    }
}
