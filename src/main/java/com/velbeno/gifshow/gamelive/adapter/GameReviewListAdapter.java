/*
 * Renders game reviews in a plain list: every view type gets the review item layout and a
 * GameReviewListItemPresenter built with false, and the bind state comes from RecyclerAdapter
 * unchanged.
 */
package com.velbeno.gifshow.gamelive.adapter;

import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.gamelive.presenter.GameReviewListItemPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.TouchUtils;

public final class GameReviewListAdapter extends RecyclerAdapter<QGameReview> {

    @Override
    public PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
        return new PresenterViewHolder(TouchUtils.inflateView(parent, R.layout.list_item_game_review_item),
                new GameReviewListItemPresenter(false));
    }
}
