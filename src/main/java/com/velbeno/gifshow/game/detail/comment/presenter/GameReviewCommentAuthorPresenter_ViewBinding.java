/*
 * Looks up the presenter's name and creator views by id and stores them in its fields; a missing
 * or wrongly typed view fails the lookup. unbind nulls those fields once.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;

public class GameReviewCommentAuthorPresenter_ViewBinding implements Unbinder {
  private GameReviewCommentAuthorPresenter target;

  public GameReviewCommentAuthorPresenter_ViewBinding(GameReviewCommentAuthorPresenter target,
      View source) {
    this.target = target;

    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", FastTextView.class);
    target.mCreatorView = Utils.findRequiredViewAsType(source, R.id.game_comment_creator, "field 'mCreatorView'", FastTextView.class);
  }

  @Override
  public void unbind() {
    GameReviewCommentAuthorPresenter target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.mCreatorView = null;
  }
}
