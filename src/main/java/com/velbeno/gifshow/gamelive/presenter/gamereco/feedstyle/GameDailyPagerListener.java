/*
 * Relays page changes from the daily-recommend pager to its presenter: each in-range position
 * updates the title's position display and selects the matching game.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle;

import com.velbeno.gifshow.widget.CircleIndicator;

final class GameDailyPagerListener implements CircleIndicator.OnPageChangeListener {
    private final GameDailyRecommendPresenter presenter;

    GameDailyPagerListener(GameDailyRecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override 
    public final void onPageSelected(int position) {
        GameDailyRecommendPresenter target = this.presenter;
        // Out-of-range positions such as -1 or items.size() are ignored, so the get(position)
        // below always receives a valid index.
        if (position < 0 || position >= target.model.get().items.size()) {
            return;
        }
        target.mGameRecoFeedStyleTitleView.setPosition(position, target.model.get().items.size());
        target.selectGame(target.model.get().items.get(position));
    }
}
