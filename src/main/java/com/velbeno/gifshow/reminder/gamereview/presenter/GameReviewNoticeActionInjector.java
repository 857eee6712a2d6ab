/*
 * Injects a QGameReviewNotice, a paged list and a notice adapter into a
 * GameReviewNoticeActionPresenter from a context object, and clears them again. acceptWith finds
 * the notice by its type and the other two by the names PAGE_LIST and ADAPTER. accept sets all
 * three fields back to null.
 */
package com.velbeno.gifshow.reminder.gamereview.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.reminder.gamereview.QGameReviewNotice;

import java.util.HashSet;
import java.util.Set;

public final class GameReviewNoticeActionInjector implements Receiver {

  /**
   * The names and the type that acceptWith looks up, filled in by the constructor.
   */
  private final Set<String> keys = new HashSet<>();
  private final Set<Class> types = new HashSet<>();
  
  @Override
  public final void accept(Object obj) {
    final com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewNoticeActionPresenter o = (com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewNoticeActionPresenter) obj;
    
    o.notice = null;
    o.noticeAdapter = null;
    o.noticeOperator = null;
  }

  @Override
  public final void acceptWith(Object obj, Object o_) {
    final com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewNoticeActionPresenter o = (com.velbeno.gifshow.reminder.gamereview.presenter.GameReviewNoticeActionPresenter) obj;
    // The notice is required. A missing one throws IllegalArgumentException before any field of
    // the presenter has been touched.
    final Object findQGameReviewNotice = Annotations.get(o_, QGameReviewNotice.class);
    if (findQGameReviewNotice == null) {
      throw new IllegalArgumentException("mNotice 不能为空");
    }
    o.notice = (com.velbeno.gifshow.reminder.gamereview.QGameReviewNotice)findQGameReviewNotice;

    Object findName_PAGE_LIST = Annotations.getByName(o_, "PAGE_LIST");
    // Named values are optional. When one is absent, its field keeps whatever value it held
    // before.
    if (findName_PAGE_LIST != null) {
      // noticeAdapter takes the PAGE_LIST object cast to PagedList, so a value of another type
      // throws ClassCastException.
      o.noticeAdapter = (com.velbeno.gifshow.pagelist.PagedList)findName_PAGE_LIST;
    }
    Object findName_ADAPTER = Annotations.getByName(o_, "ADAPTER");
    if (findName_ADAPTER != null) {
      o.noticeOperator = (com.velbeno.gifshow.reminder.notice.NoticeAdapter)findName_ADAPTER;
    }

    
  }

  public GameReviewNoticeActionInjector() {
    types.add(QGameReviewNotice.class);
    keys.add("PAGE_LIST");
    keys.add("ADAPTER");

  }

	
}
