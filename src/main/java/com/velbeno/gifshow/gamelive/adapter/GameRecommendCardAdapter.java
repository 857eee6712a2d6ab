/*
 * Lists recommended game cards, each with the card layout and a new RecommendGameCardPresenter. It
 * extends the selectable bind state with a game subject, so every card shares both the selection
 * subject and the game subject.
 */
package com.velbeno.gifshow.gamelive.adapter;

import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.presenter.gamereco.RecommendGameCardPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.utility.TouchUtils;

import io.reactivex.subjects.Subject;

public final class GameRecommendCardAdapter extends GameSelectableAdapter<QGameInfo> {
    Subject<QGameInfo> gameSubject;

    public GameRecommendCardAdapter(final Subject<Boolean> selectionSubject, final Subject<QGameInfo> gameSubject) {
        super(selectionSubject);
        this.gameSubject = gameSubject;
    }

    @Override
    public PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
        return new PresenterViewHolder(TouchUtils.inflateView(parent, R.layout.list_item_recommend_game_card),
                new RecommendGameCardPresenter());
    }

    @Override
    public PresenterViewHolder.BindState createBindState(PresenterViewHolder.BindState bindState) {
        // The cast holds because the base class always builds a GameSelectableParams; this fills
        // the one field the base leaves null.
        GameSelectableParams params = (GameSelectableParams) super.createBindState(bindState);
        params.gameSubject = gameSubject;

        return params;
    }
}
