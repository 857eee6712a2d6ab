/*
 * Injects the list fragment and the notice into a GameReviewNoticeCommonPresenter from a context
 * object, and removes them again. The fragment comes from the name FRAGMENT and the notice from
 * its QGameReviewNotice type. accept nulls both fields.
 */
package com.velbeno.gifshow.reminder.gamereview.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.reminder.gamereview.QGameReviewNotice;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewNoticeCommonInjector implements Receiver {

  /**
   * Record the FRAGMENT name and the notice type this injector reads; both are set in the
   * constructor.
   */
  private final Set<String> keys = new HashSet<>();
  private final Set<Class> types = new HashSet<>();
  
  @Override
  public final void accept(Object obj) {
    final com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewNoticeCommonPresenter o = (com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewNoticeCommonPresenter) obj;
    
    o.fragment = null;
    o.notice = null;
  }

  @Override
  public final void acceptWith(Object obj, Object o_) {
    final com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewNoticeCommonPresenter o = (com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewNoticeCommonPresenter) obj;
    final Object findName_FRAGMENT = Annotations.getByName(o_, "FRAGMENT");
    // A missing fragment is tolerated and leaves the field unchanged.
    if (findName_FRAGMENT != null) {
      o.fragment = (com.velbeno.gifshow.reminder.gamereview.GameReviewListFragment)findName_FRAGMENT;
    }

    final Object findQGameReviewNotice = Annotations.get(o_, QGameReviewNotice.class);
    // Only the notice is mandatory. Its absence throws IllegalArgumentException after the fragment
    // may already have been assigned.
    if (findQGameReviewNotice == null) {
      throw new IllegalArgumentException("mNotice 不能为空");
    }
    o.notice = (com.velbeno.gifshow.reminder.gamereview.QGameReviewNotice)findQGameReviewNotice;

    
  }

  public GameReviewNoticeCommonInjector() {
    keys.add("FRAGMENT");
    types.add(QGameReviewNotice.class);

  }

	
}
