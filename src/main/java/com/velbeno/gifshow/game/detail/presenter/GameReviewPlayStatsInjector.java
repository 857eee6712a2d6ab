/*
 * Hands the play-stats presenter its player manager and game info. accept() nulls both fields, and
 * acceptWith() fetches each one from the source by type, player manager first. Both are required,
 * and a missing one throws IllegalArgumentException.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.player.PlayerManager;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewPlayStatsInjector implements Receiver {
  private final Set<String> keyNames = new HashSet<>();

  private final Set<Class> keyTypes = new HashSet<>();

  public GameReviewPlayStatsInjector() {
    keyTypes.add(PlayerManager.class);
    keyTypes.add(QGameInfo.class);
  }

  @Override
  public final void accept(Object adapterTarget) {
    GameReviewPlayStatsPresenter target = (GameReviewPlayStatsPresenter) adapterTarget;
    target.playerContext = null;
    target.gameInfo = null;
  }

  @Override
  public final void acceptWith(Object adapterTarget, Object source) {
    GameReviewPlayStatsPresenter target = (GameReviewPlayStatsPresenter) adapterTarget;
    {
      // If the player manager is present but the game info is missing, playerContext has already
      // been replaced when the exception is thrown, so the target ends up half filled.
      Object __provider0 = Annotations.get(source, PlayerManager.class);
      if (__provider0 == null) {
        throw new IllegalArgumentException("mPlayerContext 不能为空");
      }
      target.playerContext = (PlayerManager) __provider0;
    }
    {
      Object __provider1 = Annotations.get(source, QGameInfo.class);
      if (__provider1 == null) {
        throw new IllegalArgumentException("mQGameInfo 不能为空");
      }
      target.gameInfo = (QGameInfo) __provider1;
    }
  }
}
