/*
 * Looks up the required recycler view in the given source view and assigns it to the fragment's
 * mRecyclerView; unbind clears that field and the stored target.
 */
package com.velbeno.gifshow.game.detail.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameMoreHeroFragment_ViewBinding implements Unbinder {
  private GameMoreHeroFragment target;

  public GameMoreHeroFragment_ViewBinding(GameMoreHeroFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.game_hero_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GameMoreHeroFragment target = this.target;
    // A second unbind fails at once, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
