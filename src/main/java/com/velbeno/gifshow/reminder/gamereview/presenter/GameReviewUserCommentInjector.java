/*
 * Supplies a GameReviewUserCommentPresenter with its list fragment and notice taken from a context
 * object, and clears them. The fragment is found under the name FRAGMENT and the notice by its
 * QGameReviewNotice type. accept nulls both fields.
 */
package com.velbeno.gifshow.reminder.gamereview.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.reminder.gamereview.QGameReviewNotice;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewUserCommentInjector implements Receiver {

  /**
   * Hold the FRAGMENT key and the notice type this injector reads, as added in the constructor.
   */
  private final Set<String> keys = new HashSet<>();
  private final Set<Class> types = new HashSet<>();
  
  @Override
  public final void accept(Object obj) {
    final com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewUserCommentPresenter o = (com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewUserCommentPresenter) obj;
    
    o.fragment = null;
    o.notice = null;
  }

  @Override
  public final void acceptWith(Object obj, Object o_) {
    final com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewUserCommentPresenter o = (com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewUserCommentPresenter) obj;
    final Object findName_FRAGMENT = Annotations.getByName(o_, "FRAGMENT");
    // An absent fragment is skipped, so the field keeps its previous value.
    if (findName_FRAGMENT != null) {
      o.fragment = (com.velbeno.gifshow.reminder.gamereview.GameReviewListFragment)findName_FRAGMENT;
    }

    final Object findQGameReviewNotice = Annotations.get(o_, QGameReviewNotice.class);
    // The notice is required. Without it, IllegalArgumentException is thrown after the fragment
    // step has already run.
    if (findQGameReviewNotice == null) {
      throw new IllegalArgumentException("mNotice 不能为空");
    }
    o.notice = (com.velbeno.gifshow.reminder.gamereview.QGameReviewNotice)findQGameReviewNotice;

    
  }

  public GameReviewUserCommentInjector() {
    keys.add("FRAGMENT");
    types.add(QGameReviewNotice.class);

  }

	
}
