/*
 * Supplies the review header presenter with its QGameReview. accept() clears review, and
 * acceptWith() fetches it from the source by type. The review is mandatory, so a missing value
 * throws IllegalArgumentException and leaves the presenter's current review untouched.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameReview;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewHeaderInjector implements Receiver {
  private final Set<String> keyNames = new HashSet<>();

  /**
   * Only QGameReview is registered; keyNames stays empty.
   */
  private final Set<Class> keyTypes = new HashSet<>();

  public GameReviewHeaderInjector() {
    keyTypes.add(QGameReview.class);
  }

  @Override
  public final void accept(Object adapterTarget) {
    GameReviewHeaderPresenter target = (GameReviewHeaderPresenter) adapterTarget;
    target.review = null;
  }

  @Override
  public final void acceptWith(Object adapterTarget, Object source) {
    GameReviewHeaderPresenter target = (GameReviewHeaderPresenter) adapterTarget;
    {
      Object __provider0 = Annotations.get(source, QGameReview.class);
      if (__provider0 == null) {
        throw new IllegalArgumentException("mGameReview 不能为空");
      }
      target.review = (QGameReview) __provider0;
    }
  }
}
