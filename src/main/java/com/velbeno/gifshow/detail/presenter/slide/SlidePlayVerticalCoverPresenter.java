/*
 * Shows the first image of a photo's atlas as a vertical cover and hides the loading spinner once
 * the final image is set. It then starts an atlas prefetch for the same photo.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.AtlasPrefetcher;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.image.KwaiImageView;

public class SlidePlayVerticalCoverPresenter extends PresenterV2
{
    QPhoto photo;
    @BindView(R.id.vertical_cover)
    KwaiImageView mCover;
    @BindView(R.id.vertical_loading_progress_bar)
    ProgressBar mLoadingView;
    
    @Override
    protected final void onBind() {
        this.mCover.bindAtlasPhoto(this.photo, 0, false, new BaseControllerListener() {
            @Override
            public final void onFinalImageSet(final String id, final Object imageInfo, final Animatable animatable) {
                // Only onFinalImageSet is overridden, so the spinner stays visible if
                // the image never loads.
                SlidePlayVerticalCoverPresenter.this.mLoadingView.setVisibility(View.GONE);
            }
        });
        // Starts right after the cover bind begins, without waiting for the cover to finish
        // loading.
        AtlasPrefetcher.prefetchAtlas(0, this.photo, 2);
    }
}
