package com.velbeno.gifshow.homepage.presenter;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;

/**
 * The feed row's player container: a recycled row starts with it empty, before
 * FeedItemPlayPresenter attaches the player for the row's photo.
 */
public class FeedItemPresenter extends PresenterV2 {
  @BindView(R.id.player_container)
  FrameLayout mContainerView;

  @Override
  protected final void onBind() {
    mContainerView.removeAllViews();
  }
}
