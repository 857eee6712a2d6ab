/*
 * Carries hero picks from the hero header and from the more-heroes page back to the live list.
 * Each instance holds one of two owners, set by its constructor, while the other stays null, so
 * the detail-fragment callbacks and onHeroClick each need the matching constructor. The detail
 * side opens the more-heroes screen with request code 200, and
 * GameDetailLiveFragment.onActivityResult reads that screen's result.
 */
package com.velbeno.gifshow.game.detail.fragment;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.game.detail.GameMoreHeroActivity;
import com.velbeno.gifshow.game.detail.adapter.GameMoreHeroAdapter;
import com.velbeno.gifshow.game.detail.live.GameDetailLivePageList;
import com.velbeno.gifshow.game.detail.presenter.GameDetailLiveHeroPresenter;
import com.velbeno.gifshow.gamelive.adapter.LiveStreamListAdapter;

/**
 * Applies a hero choice to the fragment, the page list source and the adapter title, then reloads.
 * On the more-heroes page it returns the tapped hero name and the game id as an OK result, then
 * finishes the activity.
 */
final class HeroSelectListener implements GameDetailLiveHeroPresenter.HeroListener, GameMoreHeroAdapter.OnHeroClickListener {

    final GameDetailLiveFragment fragment;
    private final GameMoreHeroFragment moreHeroFragment;

    HeroSelectListener(GameDetailLiveFragment owner) {
        fragment = owner;
        moreHeroFragment = null;
    }

    /**
     * Used by the more-heroes page; fragment stays null, so onHeroSelected and onMoreClick cannot
     * run on this instance.
     */
    HeroSelectListener(GameMoreHeroFragment fragment) {
        this.fragment = null;
        this.moreHeroFragment = fragment;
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
        // Passes the page list's full heroes list, not recoHeroes, to the picker screen.
        Intent intent = GameMoreHeroActivity
                .createIntent((GifshowActivity) fragment.getActivity(), fragment.gameInfo,
                        ((GameDetailLivePageList) fragment.dataSource).heroes);
        fragment.startActivityForResult(intent, 200);
    }

    @Override
    public final void onHeroClick(String heroName) {
        GameMoreHeroFragment fragment = this.moreHeroFragment;
        Intent selectIntent = new Intent();
        selectIntent.putExtra("HeroName", heroName);
        selectIntent.putExtra("gameId", fragment.gameInfo.mGameId);
        fragment.getActivity().setResult(Activity.RESULT_OK, selectIntent);
        fragment.getActivity().finish();
    }
}
