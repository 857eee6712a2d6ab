/*
 * Sets and clears the fragment and notice fields of a GameReviewReplyPresenter. acceptWith reads
 * the fragment by the name FRAGMENT and the notice by its QGameReviewNotice type. accept resets
 * both fields to null.
 */
package com.velbeno.gifshow.reminder.gamereview.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.reminder.gamereview.QGameReviewNotice;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewReplyInjector implements Receiver {

  /**
   * The lookup name and type used by acceptWith, filled when the injector is constructed.
   */
  private final Set<String> keys = new HashSet<>();
  private final Set<Class> types = new HashSet<>();
  
  @Override
  public final void accept(Object obj) {
    final com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewReplyPresenter o = (com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewReplyPresenter) obj;
    
    o.fragment = null;
    o.notice = null;
  }

  @Override
  public final void acceptWith(Object obj, Object o_) {
    final com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewReplyPresenter o = (com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewReplyPresenter) obj;
    final Object findName_FRAGMENT = Annotations.getByName(o_, "FRAGMENT");
    // The fragment is optional. Without it, the field keeps its old value.
    if (findName_FRAGMENT != null) {
      o.fragment = (com.velbeno.gifshow.reminder.gamereview.GameReviewListFragment)findName_FRAGMENT;
    }

    final Object findQGameReviewNotice = Annotations.get(o_, QGameReviewNotice.class);
    // A missing notice throws IllegalArgumentException, though the fragment may already have been
    // written by then.
    if (findQGameReviewNotice == null) {
      throw new IllegalArgumentException("mNotice 不能为空");
    }
    o.notice = (com.velbeno.gifshow.reminder.gamereview.QGameReviewNotice)findQGameReviewNotice;

    
  }

  public GameReviewReplyInjector() {
    keys.add("FRAGMENT");
    types.add(QGameReviewNotice.class);

  }

	
}
