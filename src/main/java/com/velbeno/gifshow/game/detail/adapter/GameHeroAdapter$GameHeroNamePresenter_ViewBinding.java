/*
 * Connects a GameHeroNamePresenter to the hero-name TextView inside the item view and clears the
 * link on unbind; unbinding twice throws IllegalStateException.
 */
package com.velbeno.gifshow.game.detail.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameHeroAdapter$GameHeroNamePresenter_ViewBinding implements Unbinder {
    private GameHeroAdapter.GameHeroNamePresenter target;

    public GameHeroAdapter$GameHeroNamePresenter_ViewBinding(GameHeroAdapter.GameHeroNamePresenter gameHeroNamePresenter, View view) {
        this.target = gameHeroNamePresenter;
        // findRequiredViewAsType throws when no view with this id is present, so the layout must
        // contain it.
        gameHeroNamePresenter.mNameView = Utils.findRequiredViewAsType(view, R.id.game_detail_hero_name, "field 'mNameView'", TextView.class);
    }

    @Override
    public void unbind() {
        GameHeroAdapter.GameHeroNamePresenter gameHeroNamePresenter = this.target;
        if (gameHeroNamePresenter != null) {
            this.target = null;
            gameHeroNamePresenter.mNameView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
