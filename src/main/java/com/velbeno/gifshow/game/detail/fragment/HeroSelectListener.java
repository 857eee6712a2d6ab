package com.velbeno.gifshow.game.detail.fragment;

import android.content.Intent;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.game.detail.GameMoreHeroActivity;
import com.velbeno.gifshow.game.detail.live.GameDetailLivePageList;
import com.velbeno.gifshow.game.detail.presenter.GameDetailLiveHeroPresenter;
import com.velbeno.gifshow.gamelive.adapter.LiveStreamListAdapter;

/**
 * Applies a hero choice to the fragment, the page list source and the adapter title, then reloads.
 */
final class HeroSelectListener implements GameDetailLiveHeroPresenter.HeroListener {

    final GameDetailLiveFragment fragment;

    HeroSelectListener(GameDetailLiveFragment owner) {
        fragment = owner;
    }

    @Override
    public final void onHeroSelected(String text) {
        fragment.selectedHero = text;
        ((GameDetailLivePageList) fragment.dataSource).source = fragment.selectedHero;
        ((LiveStreamListAdapter) fragment.getPageList()).title = fragment.selectedHero;
        fragment.reloadData();
    }

    @Override
    public final void onMoreClick() {
        // Passes the page list's full heroes list, not recoHeroes. The result comes back to the
        // fragment under request code 200.
        Intent intent = GameMoreHeroActivity
                .createIntent((GifshowActivity) fragment.l(), fragment.gameInfo,
                        ((GameDetailLivePageList) fragment.dataSource).heroes);
        fragment.a(intent, 200);
    }
}
