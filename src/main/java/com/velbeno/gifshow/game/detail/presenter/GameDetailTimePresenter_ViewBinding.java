/*
 * Attaches the game_detail_duration TextView from the source view to the presenter's mTimeView and
 * clears it again on unbind, which may be called only once.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameDetailTimePresenter_ViewBinding implements Unbinder {
  private GameDetailTimePresenter target;

  public GameDetailTimePresenter_ViewBinding(GameDetailTimePresenter target, View source) {
    this.target = target;

    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.game_detail_duration, "field 'mTimeView'", TextView.class);
  }

  @Override
  public void unbind() {
    GameDetailTimePresenter target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeView = null;
  }
}
