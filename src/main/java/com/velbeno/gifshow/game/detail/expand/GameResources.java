/*
 * Tells whether a game's play resource at the given index is a video. The index must be in range.
 */
package com.velbeno.gifshow.game.detail.expand;

import com.velbeno.gifshow.gamelive.model.QGameInfo;

public final class GameResources {
  public static boolean isVideoResource(QGameInfo gameInfo, int index) {
    return gameInfo.mPlayResources.get(index).mType == QGameInfo.ResourceType.VIDEO;
  }
}
