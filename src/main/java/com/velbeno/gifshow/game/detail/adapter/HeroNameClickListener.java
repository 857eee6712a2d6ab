/*
 * Handles a tap on a hero name. It logs the tap with the adapter's logger presenter, the name's
 * position and the name, then passes the name to the adapter's hero click listener when one is
 * set.
 */
package com.velbeno.gifshow.game.detail.adapter;

import android.view.View;

import com.velbeno.gifshow.game.detail.GameEventLogger;

final class HeroNameClickListener implements View.OnClickListener {
    private final GameHeroAdapter.GameHeroNamePresenter presenter;

    HeroNameClickListener(GameHeroAdapter.GameHeroNamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        GameHeroAdapter.GameHeroNamePresenter presenter = this.presenter;
        // The adapter is fetched from the presenter at click time, so the logged position comes
        // from the list the adapter holds at that moment.
        GameHeroAdapter adapter = presenter.getAdapter();
        // Log the click, then tell the adapter's listener, if any, which hero was chosen.
        GameEventLogger.logGameItemClick(adapter.loggerPresenter, adapter.indexOf(presenter.heroName), presenter.heroName);
        if (adapter.heroClickListener != null) {
            adapter.heroClickListener.onHeroClick(presenter.heroName);
        }
    }
}
