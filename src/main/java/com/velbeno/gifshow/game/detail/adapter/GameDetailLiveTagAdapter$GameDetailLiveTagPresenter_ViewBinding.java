/*
 * Connects a GameDetailLiveTagPresenter to the tag-name TextView inside the given item view, and
 * clears that link on unbind.
 */
package com.velbeno.gifshow.game.detail.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameDetailLiveTagAdapter$GameDetailLiveTagPresenter_ViewBinding implements Unbinder {
    private GameDetailLiveTagAdapter.GameDetailLiveTagPresenter target;

    public GameDetailLiveTagAdapter$GameDetailLiveTagPresenter_ViewBinding(GameDetailLiveTagAdapter.GameDetailLiveTagPresenter gameDetailLiveTagPresenter, View view) {
        this.target = gameDetailLiveTagPresenter;
        // findRequiredViewAsType throws when no view with this id is present, so the item layout
        // must contain it.
        gameDetailLiveTagPresenter.mTagNameView = Utils.findRequiredViewAsType(view, R.id.game_detail_live_tag_name, "field 'mTagNameView'", TextView.class);
    }

    @Override
    public void unbind() {
        GameDetailLiveTagAdapter.GameDetailLiveTagPresenter gameDetailLiveTagPresenter = this.target;
        if (gameDetailLiveTagPresenter != null) {
            this.target = null;
            gameDetailLiveTagPresenter.mTagNameView = null;
            return;
        }
        // Reached when unbind runs a second time, after target has already been cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
