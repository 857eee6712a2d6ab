/*
 * Runs when the player is released for a feed item. It shows the play icon again if the helper
 * matches the item's position with its last position. It then removes the provided player view
 * from whatever parent holds it.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.ViewGroup;

import com.velbeno.gifshow.player.PlayerViewManager;

final class PlayerViewDetachListener implements PlayerViewManager.PlayerReleaseCallback {
  private final FeedItemPlayPresenter presenter;
  
  PlayerViewDetachListener(FeedItemPlayPresenter presenter) {
    this.presenter = presenter;
  }
  
  @Override
  public final void onRelease() {
	  FeedItemPlayPresenter presenter = this.presenter;
	  if (presenter.feedHelper.matches(presenter.position, presenter.lastPosition)) {
		  presenter.showPlayIcon();
      }
      if (presenter.playViewProvider != null && presenter.playViewProvider.get().getParent() != null) {
    	  ((ViewGroup) presenter.playViewProvider.get().getParent()).removeView(this.presenter.playViewProvider.get());
      }
  }
}
