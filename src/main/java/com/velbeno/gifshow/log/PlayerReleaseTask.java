/*
 * Stops and then releases the given player; the player must be non-null, because run checks
 * nothing.
 */
package com.velbeno.gifshow.log;

import com.velbeno.plugin.media.player.PlayerReleaseHolder;

public final class PlayerReleaseTask implements Runnable {

  private final PlayerReleaseHolder player;

  public PlayerReleaseTask(PlayerReleaseHolder player) {
    this.player = player;
  }

  @Override
  public void run() {
    player.stop();
    player.release();
  }
}
