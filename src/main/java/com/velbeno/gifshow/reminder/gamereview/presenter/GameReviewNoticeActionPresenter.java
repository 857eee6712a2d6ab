/*
 * Handles clicks on a game-review notice item. The reply and user-comment views open the review
 * detail after login, the item container and content text open the review menu, and a long press
 * on the container offers a remove dialog. Each click first logs a code that depends on which view
 * was tapped.
 */
package com.velbeno.gifshow.reminder.gamereview.presenter;

import android.support.annotation.NonNull;
import android.view.View;

import butterknife.OnClick;
import butterknife.OnLongClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.reminder.gamereview.GameReviewLogger;
import com.velbeno.gifshow.reminder.gamereview.QGameReviewNotice;
import com.velbeno.gifshow.reminder.notice.NoticeAdapter;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;

public class GameReviewNoticeActionPresenter extends PresenterV2 {

  @NonNull
  QGameReviewNotice notice;
  protected PagedList<?, QGameReviewNotice> noticeAdapter;
  NoticeAdapter noticeOperator;

  /**
   * Shared by both views; the view id picks the log code, 6 for the reply view and 7 for the user
   * comment, and nothing happens when the notice has no review.
   */
  @OnClick({2131493878, 2131494247})
  void onReplyClick(View view) {
    if (notice.mGameReview != null) {
      if (view.getId() == R.id.reply) {
        GameReviewLogger.logClick(notice, 6);
      } else {
        GameReviewLogger.logClick(notice, 7);
      }
      GameLiveUtils.openReviewDetailAfterLogin((GifshowActivity) getActivity(), notice.mGameReview, false);
    }
  }

  /**
   * The content text logs 5 and the container logs 8; both then show the same review menu.
   */
  @OnClick({2131493420, 2131493419})
  void onItemClick(View view) {
    if (notice.mGameReview != null) {
      if (view.getId() == R.id.game_review_content) {
        GameReviewLogger.logClick(notice, 5);
      } else {
        GameReviewLogger.logClick(notice, 8);
      }
      GameLiveUtils.showReviewMenu(getActivity(), notice.mGameReview);
    }
  }

  @OnLongClick({com.kwai.android.gzone.R.id.game_review_notice_item_container})
  boolean onLongClickNotice() {
    ListAlertDialogBuilder builder = new ListAlertDialogBuilder(getActivity());
    builder.addItem(new ListAlertDialogBuilder.Item(R.string.remove, R.color.list_item_red));
    // The dialog's single remove item is handled by GameReviewDeleteClickListener, which receives
    // this presenter.
    builder.clickListener = new GameReviewDeleteClickListener(this);
    builder.show();
    // Returning true consumes the long press, so the container's click handler does not also fire
    // for it.
    return true;
  }
}
