/*
 * Looks up the three shared row views by id, assigns them to a GameRecoBasePresenter, and sets
 * them to null on unbind. Subclass bindings call this constructor first and end their own unbind
 * with this unbind.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.gamelive.widget2.GameRecoFeedStyleTitleView;

public class GameRecoBasePresenter_ViewBinding implements Unbinder {
  private GameRecoBasePresenter target;

  public GameRecoBasePresenter_ViewBinding(GameRecoBasePresenter target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent from the row view. The RecyclerView and the
    // title view are also type-checked, while the placeholder is taken as a plain View.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mGameRecoFeedStyleTitleView = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'mGameRecoFeedStyleTitleView'", GameRecoFeedStyleTitleView.class);
    target.mTopPlaceHolderView = Utils.findRequiredView(source, R.id.top_placeholder_view, "field 'mTopPlaceHolderView'");
  }

  @Override
  public void unbind() {
    GameRecoBasePresenter target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mGameRecoFeedStyleTitleView = null;
    target.mTopPlaceHolderView = null;
  }
}
