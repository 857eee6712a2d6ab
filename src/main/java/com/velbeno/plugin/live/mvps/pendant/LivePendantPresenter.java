/*
 * Shows a clickable widget image in the caller's pendant container according to the live play
 * config. onBind stores the current config, publishes a LivePendantListener on the caller context
 * through which later configs arrive, takes the pendant layout manager, and registers a slide
 * listener in the shared attach list. hidePendant removes the current view and runs on each new
 * config, on slide-out and on unbind; a failed image load removes its own view.
 */
package com.velbeno.plugin.live.mvps.pendant;

import android.net.Uri;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.plugin.game.riddle.widget.pendant.PendantLayoutManager;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.utility.StringUtils;

import java.util.List;

/**
 * 根据播放配置展示 widget 挂件
 */
public class LivePendantPresenter extends PresenterV2 {

    LivePlayCallerContext callerContext;
    /**
     * Shared list from the injector; this presenter adds its slide listener in onBind and removes
     * the same instance in onUnbind.
     */
    List<SlidePlayListener> attachListeners;
    KwaiImageView pendantView;
    QLivePlayConfig playConfig;
    /**
     * Assigned from the caller context at the end of onBind and used by setConfig, the failure
     * callback and hidePendant.
     */
    PendantLayoutManager pendantContainer;

    @Override
    protected final void onBind() {
        super.onBind();
        playConfig = callerContext.playConfig;
        callerContext.pendantListener = new LivePendantListener() {
            @Override
            public void hide() {
                hidePendant();
            }

            @Override
            public void setConfig(QLivePlayConfig config) {
                playConfig = config;
                // Both the picture URL and the jump URL must be non-empty; otherwise any shown
                // pendant is removed and nothing replaces it.
                if (playConfig == null || StringUtils.isEmpty((CharSequence) playConfig.mWidgetPictureUrl) || StringUtils.isEmpty((CharSequence) playConfig.mWidgetJumpPageUrl)) {
                    hidePendant();
                } else {
                    // The old pendant is removed first, so at most one pendant view from this
                    // presenter stays in the container.
                    hidePendant();
                    pendantView = new KwaiImageView(getActivity());
                    // The failure callback captures this view rather than the field, so a late
                    // failure removes the view it was loading even after a newer config has
                    // replaced pendantView.
                    final KwaiImageView loadingView = pendantView;
                    int size = GifshowApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.live_pendant_size);
                    // Added with tag 2 as a square whose side comes from the live_pendant_size
                    // dimension.
                    pendantContainer.addWithTagAndSize(pendantView, 2, size, size);
                    pendantView.setImageUriWithListener(Uri.parse(playConfig.mWidgetPictureUrl), new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            super.onFailure(id, throwable);
                            loadingView.setVisibility(View.GONE);
                            pendantContainer.remove(loadingView);
                        }
                    });
                    pendantView.setOnClickListener(new LivePendantClickListener(LivePendantPresenter.this));
                }
            }
        };
        pendantContainer = callerContext.pendantLayoutManager;
        attachListeners.add(slidePlayListener);
    }

    private SlidePlayListenerAdapter slidePlayListener = new SlidePlayListenerAdapter() {
        @Override
        public final void onSlideOut() {
            super.onSlideOut();
            hidePendant();
        }
    };

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        attachListeners.remove(slidePlayListener);
        hidePendant();
    }

    /**
     * With a null pendantView this does nothing, so it can run repeatedly, for example on
     * slide-out and then on unbind.
     */
    private void hidePendant() {
        if (pendantView != null) {
            pendantView.setVisibility(View.GONE);
            pendantContainer.remove(pendantView);
            pendantView = null;
        }
    }

    public interface LivePendantListener {
        void setConfig(QLivePlayConfig config);

        void hide();
    }
}
