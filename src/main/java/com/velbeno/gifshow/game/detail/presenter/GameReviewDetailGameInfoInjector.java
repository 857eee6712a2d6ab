/*
 * Gives the review detail game-info presenter its QGameReview. accept() resets review to null, and
 * acceptWith() loads it from the source by type. A missing review throws IllegalArgumentException,
 * so after a successful acceptWith() the field holds a non-null review.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameReview;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewDetailGameInfoInjector implements Receiver {
  private final Set<String> keyNames = new HashSet<>();

  /**
   * Records the one type read below; no names are looked up.
   */
  private final Set<Class> keyTypes = new HashSet<>();

  public GameReviewDetailGameInfoInjector() {
    keyTypes.add(QGameReview.class);
  }

  @Override
  public final void accept(Object adapterTarget) {
    GameReviewDetailGameInfoPresenter target = (GameReviewDetailGameInfoPresenter) adapterTarget;
    target.review = null;
  }

  @Override
  public final void acceptWith(Object adapterTarget, Object source) {
    GameReviewDetailGameInfoPresenter target = (GameReviewDetailGameInfoPresenter) adapterTarget;
    {
      Object __provider0 = Annotations.get(source, QGameReview.class);
      if (__provider0 == null) {
        throw new IllegalArgumentException("mGameReview 不能为空");
      }
      target.review = (QGameReview) __provider0;
    }
  }
}
