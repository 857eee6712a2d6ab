/*
 * Opens the fullscreen media viewer when a banner item is tapped. It logs the tap by media type,
 * builds the pager adapter and cover view on first use, moves the pager to the tapped index,
 * attaches the fullscreen video and image overlays once each, and finally enters fullscreen with
 * the pager. All of this state lives on the shared GameDetailMediaPresenter, so later taps reuse
 * the adapter and overlays.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.game.detail.GameEventLogger;
import com.velbeno.gifshow.game.detail.adapter.GameBannerAdapter;
import com.velbeno.gifshow.game.detail.expand.GameResources;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.utility.TouchUtils;

final class GameDetailMediaPageListener implements GameBannerAdapter.OnBannerClickListener {
    private final GameDetailMediaPresenter presenter;

    GameDetailMediaPageListener(GameDetailMediaPresenter $) {
        presenter = $;
    }

    @Override
    public final void onBannerClick(int index) {
        if (GameResources.isVideoResource(presenter.gameInfo, index)) {
            GameEventLogger.logClick(presenter.gameInfo, "CLICK_GAME_VIDEO", 30750);
        } else {
            GameEventLogger.logGamePictureClick(presenter.gameInfo);
        }

        // Only the first tap creates the adapter, and the mute state is read from preferences only
        // then, not again on later taps while the adapter exists.
        if (presenter.pagerAdapter == null) {
            if (presenter.coverView == null) {
                presenter.coverView = new KwaiImageView(presenter.getActivity());
                presenter.playerController.container.addView(presenter.coverView);
            }
            if (!AppPreferences.isGameDetailVolumeOn()) {
                presenter.playerController.player.mute();
            } else {
                presenter.playerController.player.unmute();
            }
            presenter.pagerAdapter = presenter.new PlayPagerAdapter();
            presenter.mViewPager.setAdapter(presenter.pagerAdapter);
        }
        // Tapping item 0 while currentPosition is already 0 would not change the page, so
        // currentPosition is set to -1 to force the explicit selectMedia(0) below; e.g. position 0
        // and index 0 give -1, then selectMedia(0) runs.
        if (presenter.currentPosition == 0 && index == 0) {
            presenter.currentPosition = -1;
        }
        presenter.mViewPager.setVisibility(View.VISIBLE);
        presenter.mViewPager.setCurrentItem(index, false);
        if (presenter.currentPosition == -1) {
            presenter.selectMedia(0);
        }

        // shouldPlay and shouldResume each let their fullscreen presenter be built once. Both are cleared
        // afterwards, so repeated clicks add no extra overlay layers.
        if (presenter.shouldPlay) {
            GameDetailFullscreenVideoPresenter videoPresenter = new GameDetailFullscreenVideoPresenter();
            // Inflated without attaching, then added to the fullscreen container by hand; the
            // video presenter gets the player controller, game info, current position and
            // dispatcher.
            ViewGroup controlView = (ViewGroup) TouchUtils.inflateViewWithAttach(presenter.playerController.fullScreenController.getContainer(), R.layout.container_game_detail_full_control, false);
            presenter.playerController.fullScreenController.getContainer().addView(controlView);
            videoPresenter.create(controlView);
            videoPresenter.bind(presenter.playerController, presenter.gameInfo, presenter.currentPosition, presenter.eventDispatcher);
            presenter.shouldPlay = false;
        }
        if (presenter.shouldResume) {
            GameDetailFullscreenImagePresenter imagePresenter = new GameDetailFullscreenImagePresenter();
            ViewGroup imageView = (ViewGroup) TouchUtils.inflateViewWithAttach(presenter.playerController.fullScreenController.getContainer(), R.layout.container_game_detail_fullsreen_image, false);
            presenter.playerController.fullScreenController.getContainer().addView(imageView);
            imagePresenter.create(imageView);
            imagePresenter.bind(presenter.playerController, presenter.gameInfo, presenter.currentPosition, presenter.eventDispatcher);
            presenter.shouldResume = false;
        }
        // Runs last so the overlays and the pager item are in place before the fullscreen view
        // appears.
        presenter.playerController.fullScreenController.enterFullScreen(presenter.mViewPager);
    }
}
