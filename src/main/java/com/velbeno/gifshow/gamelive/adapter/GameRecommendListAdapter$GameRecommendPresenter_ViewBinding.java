/*
 * Binds the recommend presenter's name, join wrapper, join count text and cover image views by id,
 * and nulls all four in unbind. A missing id makes construction fail, and a second unbind throws
 * IllegalStateException because the first one clears target.
 */
package com.velbeno.gifshow.gamelive.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class GameRecommendListAdapter$GameRecommendPresenter_ViewBinding implements Unbinder {
  private GameRecommendListAdapter.GameRecommendPresenter target;

  public GameRecommendListAdapter$GameRecommendPresenter_ViewBinding(
      GameRecommendListAdapter.GameRecommendPresenter target, View source) {
    this.target = target;

    target.categoryNameView = Utils.findRequiredViewAsType(source, R.id.game_live_category_name, "field 'categoryNameView'", TextView.class);
    // Bound as a plain View because the presenter only changes its visibility.
    target.mCategoryJointWrapper = Utils.findRequiredView(source, R.id.game_join_person_wrapper, "field 'mCategoryJointWrapper'");
    target.mCategoryJointView = Utils.findRequiredViewAsType(source, R.id.game_live_category_join_person, "field 'mCategoryJointView'", TextView.class);
    target.mCategoryCoverView = Utils.findRequiredViewAsType(source, R.id.game_live_category_cover, "field 'mCategoryCoverView'", KwaiImageView.class);
  }

  @Override
  public void unbind() {
    GameRecommendListAdapter.GameRecommendPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryNameView = null;
    target.mCategoryJointWrapper = null;
    target.mCategoryJointView = null;
    target.mCategoryCoverView = null;
  }
}
