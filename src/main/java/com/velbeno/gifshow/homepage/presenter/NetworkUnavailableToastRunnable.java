/*
 * Runnable that shows the network-unavailable string as an alert toast and then releases the held
 * PlayerManager's player. PlayerNetworkErrorPresenter posts it to the UI thread.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.ToastUtil;

final class NetworkUnavailableToastRunnable
  implements Runnable
{
  private final PlayerManager playerContext;
  
  NetworkUnavailableToastRunnable(PlayerManager paramPlayerManager)
  {
    this.playerContext = paramPlayerManager;
  }
  
  @Override
  public final void run()
  {
    PlayerManager localPlayerManager = this.playerContext;
    ToastUtil.alert(DimenUtils.getString(R.string.network_unavailable));
    localPlayerManager.player.releasePlayer();
  }
}
