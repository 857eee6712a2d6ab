/*
 * Drives the follow button on a live stream page. onBind publishes followUser as the context's
 * followUserAction and syncs the streamer's QUser with the fragment lifecycle. It then subscribes
 * a FollowStateConsumer so that later follow changes animate the button away or restore it, and
 * onUnbind undoes these steps. Clicks either send a logged-out viewer to login, resumed by
 * FollowLoginCallback, or log the click and call followUser.
 */
package com.velbeno.plugin.live.mvps.followuser;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.PhotoType;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.operations.FollowUserHelper;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.plugin.live.log.LivePlayLogger;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.plugin.live.mvps.lifecycle.LifeCycleInterface;

public class LiveAudienceFollowUserPresenter extends PresenterV2 {
  /**
   * Set by LiveAudienceFollowUserInjector before onBind; most methods here read it without a null
   * check.
   */
  LivePlayCallerContext livePlayCallerContext;
  /**
   * Non-null once a hide animation has been created; FollowStateConsumer creates a new one only
   * while this is null.
   */
  ValueAnimator hideAnimator;
  @BindView(R.id.live_follow)
  TextView mLiveFollow;

  private io.reactivex.disposables.Disposable followDisposable;

  @Override
  protected final void onBind() {
    super.onBind();
    this.livePlayCallerContext.followUserAction = this::followUser;
    QUser user = this.livePlayCallerContext.photo.getUser();
    user.startSyncWithFragment(this.livePlayCallerContext.playFragment.get().lifecycle());
    // The subscription is kept so that onUnbind can dispose it.
    this.followDisposable = com.velbeno.gifshow.util.DisposableHelper.disposeAndThen(this.followDisposable, new FollowSubscribeFunction(this,user));
    // Already following at bind time, so the button is hidden at once with no
    // animation.
    if(this.isFollowingUser()){
      this.mLiveFollow.setVisibility(View.GONE);
    }else{
      resetFollowButton();
    }
    if(this.livePlayCallerContext.lifeCycleListener != null){
      this.livePlayCallerContext.lifeCycleListener.onLifeCycleChanged(new LifeCycleInterface() {
      });
    }
  }



  @Override
  protected final void onUnbind() {
    super.onUnbind();
    // cancel also fires onAnimationEnd, so the button is still set to GONE here if the fragment is
    // available.
    if (this.hideAnimator != null) {
      this.hideAnimator.cancel();
    }
    DisposableHelper.dispose(this.followDisposable);
    this.livePlayCallerContext.followUserAction = null;
  }


  @OnClick({R.id.live_follow})
  public void onFollowButtonClick(View onFollowButtonClick) {
    // After a successful login, FollowLoginCallback calls this method again and takes the else
    // branch.
    if (!GifshowApplication.currentUser.isLogined()) {
      String followString = GifshowApplication.getAppContext().getString(R.string.login_prompt_follow);
      GifshowApplication.currentUser.loginWithPhotoInfo(this.livePlayCallerContext.fragmentHost.getPageUrl(), "live_follow", this.livePlayCallerContext.photo, 42, followString, onFollowButtonClick.getContext(), new FollowLoginCallback(this, onFollowButtonClick));
    } else {
      LivePlayLogger.onFollowClick(onFollowButtonClick, "follow_btn", this.livePlayCallerContext.photo);
      this.followUser();
    }
  }


  void resetFollowButton() {
    this.mLiveFollow.setVisibility(View.VISIBLE);
    // Clearing this lets FollowStateConsumer build a new hide animation on the next follow.
    this.hideAnimator = null;
    this.mLiveFollow.getLayoutParams().width = this.getResources().getDimensionPixelSize(R.dimen.live_play_top_bar_follow_small_width);
    this.mLiveFollow.setAlpha(1.0f);
  }

  final void followUser() {
    // The channel joins the user id, the live stream id and "l" plus the livestream type's int
    // with underscores. User 123 and stream 456 give "123_456_l" followed by that int.
    String channel = String.format("%s_%s_l%s", this.livePlayCallerContext.photo.getUser().getId(), this.livePlayCallerContext.photo.getLiveStreamId(), String.valueOf(PhotoType.LIVESTREAM.toInt()));
    FollowUserHelper helper = new FollowUserHelper(this.livePlayCallerContext.photo.getUser(), channel, this.livePlayCallerContext.fragmentHost.getPageUrl(), this.getActivity() != null ? ((GifshowActivity) this.getActivity()).getDefaultPagePath() : "");
    // The follow status is set locally before the request is made.
    if (this.livePlayCallerContext.photo.getUser().isPrivate()) {
      this.livePlayCallerContext.photo.getUser().setFollowStatus(QUser.FollowStatus.FOLLOW_REQUESTING);
    } else {
      this.livePlayCallerContext.photo.getUser().setFollowStatus(QUser.FollowStatus.FOLLOWING);
    }
    helper.followUser(false, FollowHideConsumer.INSTANCE, null);
  }

  static final void clearFollowHint() {
    AppPreferences.setHasShownSetAliasHint(false);
  }


  boolean isFollowingUser() {
    // A logged-out viewer never counts as following, whatever the stored status.
    return GifshowApplication.currentUser.isLogined() && this.livePlayCallerContext.photo.getUser().isFollowingOrFollowRequesting();
  }



  public interface FollowUserCallback {
    void onFollowDone();
  }
}
