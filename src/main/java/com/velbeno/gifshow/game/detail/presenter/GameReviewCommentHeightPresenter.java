/*
 * Holds the comment container frame layout set by its view binding; onBind leaves it unchanged.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;

public class GameReviewCommentHeightPresenter extends PresenterV2 {

  @BindView(R.id.game_review_comment_container)
  FrameLayout mCommentContainer;

  @Override
  protected void onBind() {
  }
}
