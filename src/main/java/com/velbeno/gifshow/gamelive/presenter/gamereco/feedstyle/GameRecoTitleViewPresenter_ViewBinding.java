/*
 * Binds the title view and top placeholder of a GameRecoTitleViewPresenter by id and sets them to
 * null on unbind. It does not extend the base binding, matching a presenter that extends
 * PresenterV2 directly.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.gamelive.widget2.GameRecoFeedStyleTitleView;

public class GameRecoTitleViewPresenter_ViewBinding implements Unbinder {
  private GameRecoTitleViewPresenter target;

  public GameRecoTitleViewPresenter_ViewBinding(GameRecoTitleViewPresenter target, View source) {
    this.target = target;

    // Both ids are required: a missing title_container or top_placeholder_view throws at bind
    // time, and title_container must be a GameRecoFeedStyleTitleView.
    target.mGameRecoFeedStyleTitleView = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'mGameRecoFeedStyleTitleView'", GameRecoFeedStyleTitleView.class);
    target.mTopPlaceHolderView = Utils.findRequiredView(source, R.id.top_placeholder_view, "field 'mTopPlaceHolderView'");
  }

  @Override
  public void unbind() {
    GameRecoTitleViewPresenter target = this.target;
    // A repeated unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameRecoFeedStyleTitleView = null;
    target.mTopPlaceHolderView = null;
  }
}
