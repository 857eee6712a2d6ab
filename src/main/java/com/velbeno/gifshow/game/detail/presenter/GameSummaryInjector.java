/*
 * Gives the game summary presenter its QGameInfo. accept() clears gameInfo, and acceptWith()
 * fetches it from the source by type, throwing IllegalArgumentException when it is absent.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

import java.util.HashSet;
import java.util.Set;

public final class GameSummaryInjector implements Receiver {
  private final Set<String> keyNames = new HashSet<>();

  /**
   * The single required type; no names are registered.
   */
  private final Set<Class> keyTypes = new HashSet<>();

  public GameSummaryInjector() {
    keyTypes.add(QGameInfo.class);
  }

  @Override
  public final void accept(Object adapterTarget) {
    GameSummaryPresenter target = (GameSummaryPresenter) adapterTarget;
    target.gameInfo = null;
  }

  @Override
  public final void acceptWith(Object adapterTarget, Object source) {
    GameSummaryPresenter target = (GameSummaryPresenter) adapterTarget;
    {
      Object __provider0 = Annotations.get(source, QGameInfo.class);
      if (__provider0 == null) {
        throw new IllegalArgumentException("mQGameInfo 不能为空");
      }
      // Reached only with a non-null value, so gameInfo is non-null after a successful call.
      target.gameInfo = (QGameInfo) __provider0;
    }
  }
}
