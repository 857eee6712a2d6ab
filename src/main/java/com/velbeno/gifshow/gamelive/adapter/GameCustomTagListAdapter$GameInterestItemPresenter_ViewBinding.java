/*
 * Binds the item presenter's name text, cover image and corner mark views by id, and clears them
 * in unbind. Every lookup is required, so a layout missing one of these ids fails at construction.
 * Calling unbind a second time throws IllegalStateException, because the first call nulls target.
 */
package com.velbeno.gifshow.gamelive.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class GameCustomTagListAdapter$GameInterestItemPresenter_ViewBinding implements Unbinder {
  private GameCustomTagListAdapter.GameInterestItemPresenter target;

  public GameCustomTagListAdapter$GameInterestItemPresenter_ViewBinding(
      GameCustomTagListAdapter.GameInterestItemPresenter target, View source) {
    this.target = target;

    target.categoryNameView = Utils.findRequiredViewAsType(source, R.id.game_live_category_name, "field 'categoryNameView'", TextView.class);
    target.mCategoryCoverView = Utils.findRequiredViewAsType(source, R.id.game_live_category_cover, "field 'mCategoryCoverView'", KwaiImageView.class);
    target.mCornerMark = Utils.findRequiredView(source, R.id.game_corner_mark, "field 'mCornerMark'");
  }

  @Override
  public void unbind() {
    GameCustomTagListAdapter.GameInterestItemPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryNameView = null;
    target.mCategoryCoverView = null;
    target.mCornerMark = null;
  }
}
