/*
 * Supplies a review-create presenter with its game info. accept() clears mGameInfo, and
 * acceptWith() fetches the QGameInfo from the source by type, throwing IllegalArgumentException
 * when none is found.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewCreateInjector implements Receiver {
  private final Set<String> keyNames = new HashSet<>();

  private final Set<Class> keyTypes = new HashSet<>();

  public GameReviewCreateInjector() {
    keyTypes.add(QGameInfo.class);
  }

  @Override
  public final void accept(Object adapterTarget) {
    GameReviewCreatePresenter target = (GameReviewCreatePresenter) adapterTarget;
    target.mGameInfo = null;
  }

  @Override
  public final void acceptWith(Object adapterTarget, Object source) {
    GameReviewCreatePresenter target = (GameReviewCreatePresenter) adapterTarget;
    {
      Object __provider0 = Annotations.get(source, QGameInfo.class);
      // A missing value is an error here; the old field value is not kept.
      if (__provider0 == null) {
        throw new IllegalArgumentException("mGameInfo 不能为空");
      }
      target.mGameInfo = (QGameInfo) __provider0;
    }
  }
}
