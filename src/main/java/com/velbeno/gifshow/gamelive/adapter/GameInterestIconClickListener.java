/*
 * Handles a tap on an interest item's icon by logging a game card click tagged "icon" and then
 * opening that game's detail page with the recommend-sublist source.
 */
package com.velbeno.gifshow.gamelive.adapter;

import android.view.View;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;

/*package*/ final class GameInterestIconClickListener implements View.OnClickListener {
    private final GameCustomTagListAdapter.GameInterestItemPresenter presenter;

    /*package*/ GameInterestIconClickListener(GameCustomTagListAdapter.GameInterestItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        GameCustomTagListAdapter.GameInterestItemPresenter _presenter = presenter;
        // Logging runs first, so the click is recorded even if opening the detail page throws.
        GameZoneLogger.logGameCardClick(_presenter.gameInfo, "icon");
        // The cast requires the presenter to live in a GifshowActivity; any other host throws
        // ClassCastException here.
        GameLiveUtils.openGameDetail(((GifshowActivity) _presenter.getActivity()), _presenter.gameInfo,
                GameLiveUtils.Source.RECOMMEND_SUBLIST, true);
    }
}
