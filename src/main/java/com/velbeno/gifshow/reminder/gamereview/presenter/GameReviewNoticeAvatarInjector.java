/*
 * Fills a GameReviewNoticeAvatarPresenter's fragment and notice from a context object, and clears
 * them again. acceptWith takes the fragment by the name FRAGMENT and the notice by its
 * QGameReviewNotice type. accept sets both fields to null.
 */
package com.velbeno.gifshow.reminder.gamereview.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.reminder.gamereview.QGameReviewNotice;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewNoticeAvatarInjector implements Receiver {

  /**
   * The one name and one type acceptWith looks up, added in the constructor.
   */
  private final Set<String> keys = new HashSet<>();
  private final Set<Class> types = new HashSet<>();
  
  @Override
  public final void accept(Object obj) {
    final com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewNoticeAvatarPresenter o = (com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewNoticeAvatarPresenter) obj;
    
    o.fragment = null;
    o.notice = null;
  }

  @Override
  public final void acceptWith(Object obj, Object o_) {
    final com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewNoticeAvatarPresenter o = (com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewNoticeAvatarPresenter) obj;
    final Object findName_FRAGMENT = Annotations.getByName(o_, "FRAGMENT");
    // The fragment is optional. When absent, the field keeps its previous value.
    if (findName_FRAGMENT != null) {
      o.fragment = (com.velbeno.gifshow.reminder.gamereview.GameReviewListFragment)findName_FRAGMENT;
    }

    final Object findQGameReviewNotice = Annotations.get(o_, QGameReviewNotice.class);
    // The fragment is assigned before this check, so a missing notice throws
    // IllegalArgumentException with the fragment already set.
    if (findQGameReviewNotice == null) {
      throw new IllegalArgumentException("mNotice 不能为空");
    }
    o.notice = (com.velbeno.gifshow.reminder.gamereview.QGameReviewNotice)findQGameReviewNotice;

    
  }

  public GameReviewNoticeAvatarInjector() {
    keys.add("FRAGMENT");
    types.add(QGameReviewNotice.class);

  }

	
}
