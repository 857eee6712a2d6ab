/*
 * Butter Knife binding that wires four item views to GameReviewNoticeActionPresenter. The reply
 * and user_comment views route clicks to onReplyClick, game_review_content routes clicks to
 * onItemClick, and the item container takes both onItemClick clicks and onLongClickNotice long
 * presses. The views are kept in fields so unbind can detach every listener it attached.
 */
package com.velbeno.gifshow.reminder.gamereview.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class GameReviewNoticeActionPresenter_ViewBinding implements Unbinder {
  private GameReviewNoticeActionPresenter target;

  /**
   * Each of these fields holds one bound view, named by its resource id value, until unbind clears
   * it.
   */
  private View view2131493878;

  private View view2131494247;

  private View view2131493420;

  private View view2131493419;

  public GameReviewNoticeActionPresenter_ViewBinding(GameReviewNoticeActionPresenter target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.reply, "method 'onReplyClick'");
    view2131493878 = view;
    // The debouncing listener drops a click that follows another too closely, so one tap leads to
    // at most one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_comment, "method 'onReplyClick'");
    view2131494247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.game_review_notice_item_container, "method 'onItemClick' and method 'onLongClickNotice'");
    view2131493420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // Long presses are not debounced; the presenter's return value decides whether the press is
    // consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickNotice();
      }
    });
    view = Utils.findRequiredView(source, R.id.game_review_content, "method 'onItemClick'");
    view2131493419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GameReviewNoticeActionPresenter target = this.target;
    // Calling unbind twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131493878.setOnClickListener(null);
    view2131493878 = null;
    view2131494247.setOnClickListener(null);
    view2131494247 = null;
    // The container carries both listener kinds, so both are removed.
    view2131493420.setOnClickListener(null);
    view2131493420.setOnLongClickListener(null);
    view2131493420 = null;
    view2131493419.setOnClickListener(null);
    view2131493419 = null;
  }
}
