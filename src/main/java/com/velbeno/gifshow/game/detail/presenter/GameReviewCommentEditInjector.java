/*
 * Fills a comment-edit presenter's three fields from a source object. accept() resets them to null
 * and false, and acceptWith() looks each one up through Annotations, by name or by type. The
 * review is required, and a missing one throws IllegalArgumentException. The fragment and the
 * editor flag are optional; when either is absent, that field keeps whatever value it already had.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewCommentEditInjector implements Receiver {
  /**
   * Names and types this injector reads, filled in by the constructor.
   */
  private final Set<String> keyNames = new HashSet<>();

  private final Set<Class> keyTypes = new HashSet<>();

  public GameReviewCommentEditInjector() {
    keyNames.add("FRAGMENT");
    keyTypes.add(QGameReview.class);
    keyNames.add("SHOW_EDITOR");
  }

  @Override
  public final void accept(Object adapterTarget) {
    GameReviewCommentEditPresenter target = (GameReviewCommentEditPresenter) adapterTarget;
    target.recyclerFragment = null;
    target.review = null;
    target.autoOpenEditor = false;
  }

  @Override
  public final void acceptWith(Object adapterTarget, Object source) {
    GameReviewCommentEditPresenter target = (GameReviewCommentEditPresenter) adapterTarget;
    {
      Object __provider0 = Annotations.getByName(source, "FRAGMENT");
      if (__provider0 != null) {
        target.recyclerFragment = (BaseRecyclerListFragment) __provider0;
      }
    }
    {
      Object __provider1 = Annotations.get(source, QGameReview.class);
      if (__provider1 == null) {
        throw new IllegalArgumentException("mGameReview 不能为空");
      }
      target.review = (QGameReview) __provider1;
    }
    {
      Object __provider2 = Annotations.getByName(source, "SHOW_EDITOR");
      if (__provider2 != null) {
        // The cast unboxes the value, so a non-Boolean stored under this name throws
        // ClassCastException.
        target.autoOpenEditor = (Boolean) __provider2;
      }
    }
  }
}
