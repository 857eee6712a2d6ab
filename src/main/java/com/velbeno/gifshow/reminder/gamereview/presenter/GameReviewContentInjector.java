/*
 * Fills and clears the injected fields of a GameReviewContentPresenter. accept resets the fragment
 * and notice to null, while acceptWith copies the fragment found under the name "FRAGMENT" and the
 * notice found by its QGameReviewNotice type from the source object.
 */
package com.velbeno.gifshow.reminder.gamereview.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.reminder.gamereview.GameReviewListFragment;
import com.velbeno.gifshow.reminder.gamereview.QGameReviewNotice;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewContentInjector implements Receiver {

  private final Set<String> fragmentKeys = new HashSet();
  private final Set<Class> noticeClasses = new HashSet();


  @Override
  public final void accept(Object target) {
    GameReviewContentPresenter presenter = (GameReviewContentPresenter) target;
    presenter.fragment = null;
    presenter.notice = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    GameReviewContentPresenter presenter = (GameReviewContentPresenter) target;

    // A missing fragment leaves the field as it was rather than clearing it.
    Object fragmentObject = Annotations.getByName(source, "FRAGMENT");
    if (fragmentObject != null) {
      presenter.fragment = (GameReviewListFragment) fragmentObject;
    }

    Object noticeObject = Annotations.get(source, QGameReviewNotice.class);
    if (noticeObject != null) {
      presenter.notice = (QGameReviewNotice) noticeObject;
    } else {
      // The notice is required, so a source without one fails here instead of leaving a null
      // notice for onBind to dereference.
      throw new IllegalArgumentException("mNotice 不能为空");
    }
  }

  /**
   * Records the name key and the type key this injector reads.
   */
  public GameReviewContentInjector() {
    this.fragmentKeys.add("FRAGMENT");
    this.noticeClasses.add(QGameReviewNotice.class);
  }

}
