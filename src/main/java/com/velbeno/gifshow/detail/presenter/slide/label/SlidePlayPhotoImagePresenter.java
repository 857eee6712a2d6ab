/*
 * Shows a short tip over image photos: albums get the photos label, single images get the photo
 * tip, and all other photos hide the tip view. For tipped photos, a slide listener fades the tip
 * in over 300 ms each time the photo slides in and schedules tipHideRunnable 2000 ms later.
 * Sliding out cancels that runnable and makes the tip transparent again.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.entity.QPhoto;

import java.util.List;

public class SlidePlayPhotoImagePresenter extends PresenterV2 {

    QPhoto photo;

    List<SlidePlayListener> slidePlayListeners;

    /**
     * Created once per presenter so that the same instance can be posted and later removed by
     * identity.
     */
    private final Runnable tipHideRunnable = new TipHideRunnable(this);

    @BindView(R.id.detail_image_tip)
    TextView mTipView;

    private final SlidePlayListener slideListener = new SlidePlayListenerAdapter() {
        @Override
        public void onSlideIn() {
            // GONE, so non-image photos whose tip was hidden in onBind get no fade or
            // timer.
            if (SlidePlayPhotoImagePresenter.this.mTipView.getVisibility() != View.GONE) {
                ObjectAnimator.ofFloat(SlidePlayPhotoImagePresenter.this.mTipView, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300).start();
                SlidePlayPhotoImagePresenter.this.mTipView.postDelayed(SlidePlayPhotoImagePresenter.this.tipHideRunnable, 2000);
            }
        }

        @Override
        public void onSlideOut() {
            SlidePlayPhotoImagePresenter.this.mTipView.removeCallbacks(SlidePlayPhotoImagePresenter.this.tipHideRunnable);
            SlidePlayPhotoImagePresenter.this.mTipView.setAlpha(0.0f);
        }
    };

    @Override
    protected final void onBind() {
        // The album check comes first, so a photo that is both an album and an image type gets the
        // photos label.
        if (this.photo.isAtlasPhotos()) {
            this.mTipView.setText(R.string.photos);
            this.mTipView.setAlpha(0.0f);
            this.mTipView.setVisibility(View.VISIBLE);
        } else if (this.photo.isImageType()) {
            this.mTipView.setText(R.string.photo_tip);
            this.mTipView.setAlpha(0.0f);
            this.mTipView.setVisibility(View.VISIBLE);
        } else {
            this.mTipView.setVisibility(View.GONE);
            return;
        }
        // Only tipped photos register the listener.
        this.slidePlayListeners.add(this.slideListener);
    }

    @Override
    protected final void onDestroy() {
        // Removes a pending hide so it cannot run after destruction.
        this.mTipView.removeCallbacks(this.tipHideRunnable);
        super.onDestroy();
    }
}
