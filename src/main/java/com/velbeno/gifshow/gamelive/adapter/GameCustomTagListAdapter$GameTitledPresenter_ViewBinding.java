/*
 * Binds the title presenter's one text view by id and nulls it on unbind. unbind checks target
 * first, so a second call throws IllegalStateException.
 */
package com.velbeno.gifshow.gamelive.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameCustomTagListAdapter$GameTitledPresenter_ViewBinding implements Unbinder {
  private GameCustomTagListAdapter.GameTitledPresenter target;

  public GameCustomTagListAdapter$GameTitledPresenter_ViewBinding(GameCustomTagListAdapter.GameTitledPresenter target,
      View source) {
    this.target = target;

    // Construction fails if the inflated layout has no game_interest_title view.
    target.categoryNameView = Utils.findRequiredViewAsType(source, R.id.game_interest_title, "field 'categoryNameView'", TextView.class);
  }

  @Override
  public void unbind() {
    GameCustomTagListAdapter.GameTitledPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryNameView = null;
  }
}
