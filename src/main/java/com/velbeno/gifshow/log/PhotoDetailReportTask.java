/*
 * Stops the player, copies its average fps and video stat JSON into the logger, then releases it,
 * so the stats are read between stop and release. A null player skips everything. When
 * shouldRelease is true, the engine version is also stored through setBluetoothDeviceInfo.
 */
package com.velbeno.gifshow.log;

import com.velbeno.plugin.media.player.KwaiMediaPlayerHolder;
import com.velbeno.plugin.media.player.PlayerReleaseHolder;

/**
 * 上报播放实际效果用户体验数据任务
 */
public final class PhotoDetailReportTask implements Runnable {
  private final PlayerReleaseHolder player;
  private final PhotoDetailLogger detailLogger;

  public PhotoDetailReportTask(PlayerReleaseHolder player, PhotoDetailLogger detailLogger) {
    this.player = player;
    this.detailLogger = detailLogger;
  }

  @Override
  public void run() {
    if (player != null) {
      if (player.shouldRelease()) {
        detailLogger.setBluetoothDeviceInfo(KwaiMediaPlayerHolder.getEngineVersion());
      }
      player.stop();
      detailLogger.setAverageFps(player.getVideoAvgFps());
      detailLogger.setVideoQosJson(player.getVideoStatJson());
      player.release();
    }
  }
}
