/*
 * Fades the review detail action-bar title as the app bar scrolls. Once the bar has scrolled past
 * its own height, it shows the user icon and name instead.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.support.design.widget.AppBarLayout;
import android.view.View;

final class GameReviewDetailAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final GameReviewDetailActionBarPresenter presenter;

    GameReviewDetailAppBarOffsetListener(GameReviewDetailActionBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        GameReviewDetailActionBarPresenter gameReviewDetailActionBarPresenter = this.presenter;
        // AppBarLayout reports the offset as zero or negative, so its absolute value is used; i <=
        // 0 then means the bar is fully expanded.
        i = Math.abs(i);
        float height;
        if (i <= 0) {
            gameReviewDetailActionBarPresenter.hideUserViews();
            gameReviewDetailActionBarPresenter.mKwaiActionBar.getTitleTextView().setAlpha(1.0f);
        } else if (i <= gameReviewDetailActionBarPresenter.mKwaiActionBar.getHeight()) {
            // Linear fade: with a 120-pixel bar, an offset of -60 gives 60/120 = 0.5, so the title
            // alpha becomes 0.5.
            height = ((float) i) / ((float) gameReviewDetailActionBarPresenter.mKwaiActionBar.getHeight());
            gameReviewDetailActionBarPresenter.mKwaiActionBar.getTitleTextView().setAlpha(1.0f - height);
            gameReviewDetailActionBarPresenter.hideUserViews();
        } else {
            // Past the bar height the title is fully transparent and the icon and name become
            // View.VISIBLE.
            gameReviewDetailActionBarPresenter.mKwaiActionBar.getTitleTextView().setAlpha(0.0f);
            gameReviewDetailActionBarPresenter.mIconView.setVisibility(View.VISIBLE);
            gameReviewDetailActionBarPresenter.mUserNameView.setVisibility(View.VISIBLE);
            // The follow control's visibility is left to the presenter rather than set here.
            gameReviewDetailActionBarPresenter.updateFollowVisibility();
        }
    }
}
