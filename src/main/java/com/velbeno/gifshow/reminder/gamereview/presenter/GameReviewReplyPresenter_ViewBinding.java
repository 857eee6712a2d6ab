/*
 * Butter Knife binding that finds the reply text view for GameReviewReplyPresenter and clears it
 * on unbind.
 */
package com.velbeno.gifshow.reminder.gamereview.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameReviewReplyPresenter_ViewBinding implements Unbinder {
  private GameReviewReplyPresenter target;

  public GameReviewReplyPresenter_ViewBinding(GameReviewReplyPresenter target, View source) {
    this.target = target;

    // The action presenter's binding attaches its click handler to this same reply id.
    target.mReplayView = Utils.findRequiredViewAsType(source, R.id.reply, "field 'mReplayView'", TextView.class);
  }

  @Override
  public void unbind() {
    GameReviewReplyPresenter target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReplayView = null;
  }
}
