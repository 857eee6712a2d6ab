/*
 * Binds the avatar area of a game-review notice. A combined notice with two or more sending users
 * shows two avatars in an aggregated layout; otherwise a single avatar is shown. Clicking the
 * single avatar opens the sender's profile, clicking the aggregated layout opens the list of users
 * who liked the review, and each bind installs a combine click listener on the notice's content
 * builder.
 */
package com.velbeno.gifshow.reminder.gamereview.presenter;

import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.reminder.gamereview.GameReviewListFragment;
import com.velbeno.gifshow.reminder.gamereview.GameReviewLogger;
import com.velbeno.gifshow.reminder.gamereview.QGameReviewNotice;
import com.velbeno.gifshow.reminder.notice.presenter.NoticeAvatarNavigator;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.gifshow.users.UserListActivity;
import com.velbeno.router.RouteType;

public class GameReviewNoticeAvatarPresenter extends PresenterV2 {
  @BindView(2131492958)
  View mAggregationAvatarLayout;
  @BindView(2131492950)
  KwaiImageView mAvatar1View;
  @BindView(2131492951)
  KwaiImageView mAvatar2View;
  @BindView(2131492948)
  KwaiImageView mAvatarView;

  GameReviewListFragment fragment;
  @NonNull
  QGameReviewNotice notice;

  @Override
  protected final void onBind() {
    super.onBind();
    // Only the first two users are drawn, so three senders still show just indices 0 and 1. A
    // combined notice with a null or empty user array matches neither branch and leaves visibility
    // as an earlier bind set it.
    if (notice.mIsCombined) {
      if (notice.mFromUsers != null && notice.mFromUsers.length > 1) {
        mAvatarView.setVisibility(View.GONE);
        mAggregationAvatarLayout.setVisibility(View.VISIBLE);
        mAvatar1View.bindAvatar(notice.mFromUsers[0], HeadImageSize.MIDDLE);
        mAvatar2View.bindAvatar(notice.mFromUsers[1], HeadImageSize.MIDDLE);
      } else if (notice.mFromUsers != null && notice.mFromUsers.length > 0) {
        mAvatarView.setVisibility(View.VISIBLE);
        mAggregationAvatarLayout.setVisibility(View.GONE);
        mAvatarView.bindAvatar(notice.mFromUsers[0], HeadImageSize.MIDDLE);
        notice.mFromUser = notice.mFromUsers[0];
      }
    } else {
      mAvatarView.setVisibility(View.VISIBLE);
      mAvatarView.bindAvatar(notice.mFromUser, HeadImageSize.MIDDLE);
      mAggregationAvatarLayout.setVisibility(View.GONE);
    }

    notice.mContentBuilder.combineClickListener = new GameReviewAvatarClickListener(this);
  }

  @OnClick({2131492948})
  void onClickAvatar() {
    // Both click handlers log code 3 before navigating.
    GameReviewLogger.logClick(notice, 3);
    NoticeAvatarNavigator.openAvatarProfile((GifshowActivity)getActivity(), notice.mFromUser);
  }

  @OnClick({2131492958})
  void onAvatarWrapperClick() {
    GameReviewLogger.logClick(notice, 3);
    openLikeList();
  }

  void openLikeList() {
    // Without a review there is no review id, so nothing opens.
    if (notice.mGameReview != null) {
      // The review id is appended to the like-users query and resolved against the game zone
      // route; for review id 42 the path is /api/review/likeUsers?reviewId=42.
      String url = RequestUtils.buildPathUrl("/api/review/likeUsers?reviewId=" + notice.mGameReview.mReviewId, RouteType.GAME_ZONE);
      // The notice type and the fixed source tag travel with the like-list title to the user list
      // screen.
      UserListActivity.startNoticeList(getActivity(), url, getString(R.string.likes_title_new), notice.mType, "notice_game_review");
    }
  }
}
