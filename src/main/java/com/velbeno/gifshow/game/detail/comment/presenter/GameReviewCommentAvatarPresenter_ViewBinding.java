/*
 * Looks up the avatar view by id and stores it in the presenter; unbind nulls that field and
 * throws if the bindings were already cleared.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

/**
 * Binding holder for the avatar presenter; target stays non-null only until unbind.
 */
public class GameReviewCommentAvatarPresenter_ViewBinding implements Unbinder {
  private GameReviewCommentAvatarPresenter target;

  public GameReviewCommentAvatarPresenter_ViewBinding(GameReviewCommentAvatarPresenter target,
      View source) {
    this.target = target;

    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
  }

  @Override
  public void unbind() {
    GameReviewCommentAvatarPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
  }
}
