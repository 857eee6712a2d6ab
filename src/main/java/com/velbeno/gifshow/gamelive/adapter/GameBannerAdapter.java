/*
 * Builds one banner row holder per request: every view type gets the same inflated banner layout
 * paired with a fresh GameBannerPresenter.
 */
package com.velbeno.gifshow.gamelive.adapter;

import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.gamelive.model.GameBanner;
import com.velbeno.gifshow.gamelive.presenter.gamereco.GameBannerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.utility.UiUtils;

import io.reactivex.subjects.Subject;

public final class GameBannerAdapter extends GameSelectableAdapter<GameBanner> {

    public GameBannerAdapter(final Subject<Boolean> selectionSubject) {
        // The subject is kept by the base class, which puts it into the bind state built for each
        // item.
        super(selectionSubject);
    }

    @Override
    public PresenterViewHolder onCreatePresenterHolder(final ViewGroup parent, final int viewType) {
        return new PresenterViewHolder(UiUtils.inflateView(parent, R.layout.game_recommend_banner_view),
                        new GameBannerPresenter());
    }
}
