/*
 * Injects the QGameReview from the bound values into GameReviewPresenter.review, and accept sets
 * that field back to null.
 */
package com.velbeno.gifshow.game.detail.fragment;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameReview;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewPresenterBinder implements Receiver {

  private final Set<String> stringKeys = new HashSet<String>();
  private final Set<Class> classKeys = new HashSet<Class>();

  @Override
  public final void accept(Object o) {
    ((GameReviewPresenter) o).review = null;
  }

  @Override
  public final void acceptWith(Object o, Object _value) {
    GameReviewPresenter presenter = (GameReviewPresenter) o;
    Object value = Annotations.get(_value, QGameReview.class);
    if (value == null) {
      // A bind with no QGameReview among the values throws instead of leaving review null.
      throw new IllegalArgumentException("mGameReview 不能为空");
    }
    presenter.review = (QGameReview) value;
  }

  {
    // QGameReview is the only type this receiver declares it needs, and stringKeys stays empty.
    classKeys.add(QGameReview.class);
  }
}
