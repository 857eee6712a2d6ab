package com.velbeno.gifshow.homepage.presenter;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.player.PlayerContainer;

/**
 * The feed row's player container: a recycled row starts without the shared player, before
 * FeedItemPlayPresenter attaches it for the row's photo; the row's cover and play icon stay.
 */
public class FeedItemPresenter extends PresenterV2 {
  @BindView(R.id.player_container)
  FrameLayout mContainerView;

  @Override
  protected final void onBind() {
    for (int i = mContainerView.getChildCount() - 1; i >= 0; i--) {
      if (mContainerView.getChildAt(i) instanceof PlayerContainer) {
        mContainerView.removeViewAt(i);
      }
    }
  }
}
