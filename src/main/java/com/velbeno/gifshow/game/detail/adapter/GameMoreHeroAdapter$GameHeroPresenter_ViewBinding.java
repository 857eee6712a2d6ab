/*
 * Connects a GameHeroPresenter to its category TextView and its nested hero RecyclerView inside
 * the item view, and releases both references on unbind.
 */
package com.velbeno.gifshow.game.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameMoreHeroAdapter$GameHeroPresenter_ViewBinding implements Unbinder {
    private GameMoreHeroAdapter.GameHeroPresenter target;

    public GameMoreHeroAdapter$GameHeroPresenter_ViewBinding(GameMoreHeroAdapter.GameHeroPresenter gameHeroPresenter, View view) {
        this.target = gameHeroPresenter;
        gameHeroPresenter.mCategoryView = Utils.findRequiredViewAsType(view, R.id.hero_category, "field 'mCategoryView'", TextView.class);
        // Both lookups go through findRequiredViewAsType, so a layout missing either id fails when
        // the binding is created.
        gameHeroPresenter.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.hero_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GameMoreHeroAdapter.GameHeroPresenter gameHeroPresenter = this.target;
        if (gameHeroPresenter != null) {
            this.target = null;
            gameHeroPresenter.mCategoryView = null;
            gameHeroPresenter.mRecyclerView = null;
            return;
        }
        // Reached when unbind runs a second time, after target has already been cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
