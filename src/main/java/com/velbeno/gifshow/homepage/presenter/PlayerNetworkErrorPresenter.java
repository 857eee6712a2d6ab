/*
 * Registers a player listener at construction. On every seek event, whatever its argument, the
 * listener posts a NetworkUnavailableToastRunnable for the same PlayerManager to the UI thread.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.utility.ThreadUtils;

public final class PlayerNetworkErrorPresenter
  extends PresenterV2
{
  public PlayerNetworkErrorPresenter(final PlayerManager playerContext)
  {
    playerContext.player.setListener(new PlayerEventAdapter()
    {
      @Override
      public final void onSeek(int paramAnonymousInt)
      {
        ThreadUtils.runOnUiThread(new NetworkUnavailableToastRunnable(playerContext));
      }
    });
  }
}
