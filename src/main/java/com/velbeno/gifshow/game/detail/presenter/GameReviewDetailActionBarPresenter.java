/*
 * Runs the action bar of a review detail page. On bind it sets up the back and more buttons and
 * the title, shows the author's name and avatar, and pads the content below the status bar. It
 * listens on the default event bus for follow results about the author to update the follow
 * button. Its review handler's listener closes the activity when this review is deleted. Tapping
 * follow either starts a login or follows the author.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.GameReviewEventHandler;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.operations.FollowUserHelper;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameReviewDetailActionBarPresenter extends PresenterV2 {
  QGameReview review;
  /**
   * Created in onCreate. Of its listener methods, only the one for deletions does anything.
   */
  GameReviewEventHandler reviewEventHandler;

  @BindView(R.id.app_bar_layout)
  AppBarLayout mAppBarLayout;
  @BindView(R.id.content)
  FrameLayout mContentView;
  @BindView(R.id.follow)
  TextView mFollowView;
  @BindView(R.id.icon)
  KwaiImageView mIconView;
  @BindView(R.id.title_root)
  KwaiActionBar mKwaiActionBar;
  @BindView(R.id.user_name)
  TextView mUserNameView;

  @Override
  protected void onCreate() {
    // Guarded because the event bus throws when the same subscriber registers twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    reviewEventHandler = new GameReviewEventHandler();
    reviewEventHandler.setListener(new GameReviewEventHandler.ReviewListener() {
      @Override
      public void onReviewDeleted(QGameReview deletedReview) {
        // Matched by id, so deleting any other review leaves the page open.
        if (review.mReviewId.equals(deletedReview.mReviewId)) {
          getActivity().finish();
        }
      }

      @Override
      public void onReviewAdded(QGameReview addedReview) {
      }

      @Override
      public void onReviewChanged(QGameReview changedReview) {
      }
    });
  }

  @Override
  protected void onDestroy() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    EventBus.getDefault().unregister(reviewEventHandler);
  }

  @Override
  protected void onBind() {
    mKwaiActionBar.setup(R.drawable.nav_btn_back_black, R.drawable.general_btn_review_more_normal, R.string.game_review_detail_title);
    if (review.mPublishUser != null) {
      mUserNameView.setText(review.mPublishUser.getDisplayName());
      mIconView.bindUrls(review.mPublishUser.getAvatars());
    }
    // The listener holds this presenter so it can react as the app bar scrolls.
    mAppBarLayout.addOnOffsetChangedListener(new GameReviewDetailAppBarOffsetListener(this));
    // The more button is shown only when the review has an author and the user is logged in.
    // Otherwise it is INVISIBLE, which keeps its space in the bar.
    if (review.mPublishUser != null && GifshowApplication.currentUser.isLogined()) {
      mKwaiActionBar.getRightButton().setVisibility(View.VISIBLE);
      mKwaiActionBar.rightButtonClickListener = new GameReviewDetailActionBarClickListener(this);
    } else {
      mKwaiActionBar.getRightButton().setVisibility(View.INVISIBLE);
    }
    // The top padding equals the status bar height, so the content starts below the status bar.
    int statusBarHeight = UiUtils.getStatusBarHeight(getContext());
    mContentView.setPadding(0, statusBarHeight, 0, 0);
  }

  @OnClick(R.id.follow)
  void onClickFollow() {
    if (!GifshowApplication.currentUser.isLogined()) {
      String string = GifshowApplication.getAppContext().getString(R.string.login_prompt_follow);
      // Shows a login prompt with a result listener bound to this presenter; this branch follows
      // no one itself.
      GifshowApplication.currentUser.login("follow", "follows_add", 0, string, getContext(), new GameReviewDetailFollowResultListener(this));
    } else {
      // Follows the review author, using the activity's default page path.
      new FollowUserHelper(review.mPublishUser, "", "", ((GifshowActivity) getActivity()).getDefaultPagePath()).followUser(false);
    }
  }

  void hideUserViews() {
    // Acts only while the avatar is shown, and hides the avatar, name and follow button together.
    if (isIconVisible()) {
      mIconView.setVisibility(View.GONE);
      mUserNameView.setVisibility(View.GONE);
      mFollowView.setVisibility(View.GONE);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(FollowUserHelper.FollowResult result) {
    // Follow results for any other user are ignored.
    if (result.user.getId().equals(review.mPublishUser.getId())) {
      updateFollowVisibility();
    }
  }

  // The follow button is hidden for followed authors and for the current user's own review.
  void updateFollowVisibility() {
    // In the other case the button is made visible only while the avatar is showing, so views
    // hidden by hideUserViews stay hidden.
    if (review.mPublishUser.isFollowingOrFollowRequesting() || StringUtils.equals(review.mPublishUser.getId(), GifshowApplication.currentUser.getId())) {
      mFollowView.setVisibility(View.GONE);
    } else if (isIconVisible()) {
      mFollowView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The avatar's visibility marks whether the user views are currently shown.
   */
  private boolean isIconVisible() {
    return mIconView.getVisibility() == View.VISIBLE;
  }
}
