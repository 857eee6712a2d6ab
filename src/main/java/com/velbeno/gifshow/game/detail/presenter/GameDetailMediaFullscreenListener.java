/*
 * Adjusts the media area whenever fullscreen is entered or left.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;

import com.velbeno.gifshow.game.detail.expand.GameResources;
import com.velbeno.gifshow.player.OrientationListener;

final class GameDetailMediaFullscreenListener implements OrientationListener {
    private final GameDetailMediaPresenter presenter;

    GameDetailMediaFullscreenListener(GameDetailMediaPresenter $) {
        presenter = $;
    }

    @Override
    public final void onOrientationChanged(boolean fullscreen) {
        // On leaving fullscreen the container goes from opaque black back to very dark grey, a
        // video item resumes, the pager used for fullscreen is hidden, and the inline list scrolls
        // to the item last viewed so both views agree.
        if (!fullscreen) {
            presenter.playerController.container.setBackgroundColor(0xff080808);
            if (GameResources.isVideoResource(presenter.gameInfo, presenter.currentPosition)) {
                presenter.playerController.player.start();
            }
            presenter.mViewPager.setVisibility(View.GONE);
            presenter.mRecyclerView.smoothScrollToPosition(presenter.currentPosition);
        } else {
            presenter.playerController.container.setBackgroundColor(0xff000000);
        }
    }
}
