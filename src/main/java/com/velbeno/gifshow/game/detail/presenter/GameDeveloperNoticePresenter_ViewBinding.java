/*
 * Looks up the line2 divider as a plain View, and the notice title and text as TextViews, in the
 * source view and stores them on GameDeveloperNoticePresenter; unbind clears all three fields.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameDeveloperNoticePresenter_ViewBinding implements Unbinder {
  private GameDeveloperNoticePresenter target;

  public GameDeveloperNoticePresenter_ViewBinding(GameDeveloperNoticePresenter target,
      View source) {
    this.target = target;

    // findRequiredView throws an exception naming the field when the id is absent from the layout.
    target.mLineView = Utils.findRequiredView(source, R.id.line2, "field 'mLineView'");
    target.mGameDeveloperNoticeTitle = Utils.findRequiredViewAsType(source, R.id.game_developer_notice_title, "field 'mGameDeveloperNoticeTitle'", TextView.class);
    target.mGameDeveloperNoticeContent = Utils.findRequiredViewAsType(source, R.id.game_developer_notice_text, "field 'mGameDeveloperNoticeContent'", TextView.class);
  }

  @Override
  public void unbind() {
    GameDeveloperNoticePresenter target = this.target;
    // unbind is single-use: afterwards target is null, and another call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineView = null;
    target.mGameDeveloperNoticeTitle = null;
    target.mGameDeveloperNoticeContent = null;
  }
}
