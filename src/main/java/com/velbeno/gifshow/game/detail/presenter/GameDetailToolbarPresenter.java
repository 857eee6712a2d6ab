/*
 * Drives the game detail header. onCreate sizes the toolbar and action bar, registers with
 * EventBus, and hooks an offset listener and a posted layout task onto the app bar; both are
 * handed this presenter. onBind fills in the game name, builds the follow helper and loads two
 * blurred copies of the game icon into the mask images. The follow view's selected state mirrors
 * gameInfo.mFollowed, which changes through a local follow, the unfollow dialog's listener, or a
 * GameTextEvent for the same game id. onDestroy unregisters from EventBus.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.game.detail.GameEventLogger;
import com.velbeno.gifshow.gamelive.GameFollowHelper;
import com.velbeno.gifshow.gamelive.event.GameTextEvent;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;
import com.velbeno.gifshow.util.blur.BlurPostprocessor;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.utility.ArrayUtils;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.UiUtils;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class GameDetailToolbarPresenter extends OnceBindPresenter {
  QGameInfo gameInfo;
  /**
   * Rebuilt on every bind from the current activity and gameInfo; onClickFollow asks it to perform
   * the follow.
   */
  GameFollowHelper loginGuard;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.game_detail_title_bar) KwaiActionBar mKwaiActionBar;
  @BindView(R.id.game_name) TextView mGameNameView;
  @BindView(R.id.game_detail_app_bar) AppBarLayout mAppBar;
  @BindView(R.id.mask_image) KwaiImageView mMaskImage;
  @BindView(R.id.action_bar_mask_image) KwaiImageView mActionBarMaskImage;
  @BindView(R.id.action_bar_top_mask_blur_color) KwaiImageView mActionBarMaskBlurColor;
  @BindView(R.id.game_detail_icon) KwaiImageView mGameIconView;
  @BindView(R.id.follow) TextView mToolbarFollowView;
  int toolbarOffset;
  int backgroundColor;
  int halfScreenHeight;
  ArgbEvaluator colorEvaluator;

  @Override
  protected final void onCreate() {
    super.onCreate();
    // The isRegistered check keeps a repeated onCreate from registering twice, which EventBus
    // rejects with an exception.
    if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
      org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
    int statusBarHeight = UiUtils.getStatusBarHeight(getContext());
    int toolbarHeight = ((ViewGroup.MarginLayoutParams)mToolbar.getLayoutParams()).height;
    // the toolbar extends under a translucent status bar
    if (StatusBarUtils.isMarshmallowOrAbove()) {
      toolbarHeight+=statusBarHeight;
    }
    ((ViewGroup.MarginLayoutParams)mToolbar.getLayoutParams()).height = toolbarHeight;
    ((ViewGroup.MarginLayoutParams)mKwaiActionBar.getLayoutParams()).height = toolbarHeight;
    mKwaiActionBar.setLeftButton(R.drawable.nav_btn_back_black);
    mKwaiActionBar.setConsumeTouchEvent(false);
    // half the height of a 16:9 header spanning the screen width
    halfScreenHeight = (int)(UiUtils.getScreenWidth(GifshowApplication.getAppContext()) / 1.7777778f / 2.0f);
    colorEvaluator = new ArgbEvaluator();
    backgroundColor = DimenUtils.getColor(R.color.background);
    mAppBar.addOnOffsetChangedListener(new GameDetailToolbarOffsetListener(this));
    // post queues the task on the app bar's message queue, so it runs after onCreate returns
    // rather than immediately.
    mAppBar.post(new GameDetailToolbarLayoutTask(this));
  }

  @Override
  protected final void onBind() {
    super.onBind();
    mGameNameView.setText(gameInfo.mGameName);
    loginGuard = new GameFollowHelper((GifshowActivity)getActivity(), gameInfo);
    updateFollowState();
    List<CDNUrl> allGameIconUrls = gameInfo.getCombinedGameIconUrls();
    // Both loads use the same URL list; the mask image gets a BlurPostprocessor built with 60, and
    // the action bar mask gets one built with 30.
    ImageRequest[] requests = PhotoImageRequests.createRequestsWithConfig(allGameIconUrls.toArray(new CDNUrl[allGameIconUrls.size()]), new BlurPostprocessor(60));
    // When no request can be made, the mask keeps whatever controller it already had.
    if (!ArrayUtils.isEmpty(requests)) {
      AbstractDraweeControllerBuilder builder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
      // Passing the old controller lets Fresco reuse it for this view instead of always building a
      // fresh one.
      builder.setOldController(mMaskImage.getController());
      // setFirstAvailableImageRequests tries the requests in array order and shows the first one
      // whose image is available.
      mMaskImage.setController(((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) builder)
          .setFirstAvailableImageRequests(requests, false).build());
    }
    ImageRequest[] blurRequests = PhotoImageRequests.createRequestsWithConfig(allGameIconUrls.toArray(new CDNUrl[allGameIconUrls.size()]), new BlurPostprocessor(30));
    if (!ArrayUtils.isEmpty(blurRequests)) {
      AbstractDraweeControllerBuilder builder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
      builder.setOldController(mActionBarMaskImage.getController());
      mActionBarMaskImage.setController(((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) builder)
          .setFirstAvailableImageRequests(blurRequests, false).build());
    }
  }

  @Override
  protected final void onDestroy() {
    super.onDestroy();
    // Unregisters unconditionally; only registration in onCreate is guarded.
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
  }

  @OnClick(R.id.left_btn) void onClickBack() {
    ((Activity)getContext()).onBackPressed();
  }

  /**
   * Shows the followed state as the follow view's selected state; this class calls it after every
   * change it makes to mFollowed.
   */
  final void updateFollowState() {
    if (gameInfo.mFollowed) {
      mToolbarFollowView.setSelected(true);
      return;
    }
    mToolbarFollowView.setSelected(false);
  }

  /**
   * Delivered on the main thread, so views are updated directly; textEvent.text carries a game id
   * and textEvent.selected the new follow state.
   */
  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN) public void onFollowChanged(GameTextEvent textEvent) {
    // Registration happens in onCreate, before onBind, so gameInfo can still be null when an event
    // arrives; events for other games are ignored.
    if (gameInfo != null && gameInfo.mGameId.equals(textEvent.text)) {
        gameInfo.mFollowed = textEvent.selected;
        updateFollowState();
    }
  }

  @OnClick(R.id.follow) void onClickFollow() {
    // For a followed game, the click opens a one-item stop_follow list; unfollowing is left to the
    // dialog's listener, which receives this presenter.
    if (gameInfo.mFollowed) {
        ListAlertDialogBuilder listAlertDialogBuilder = new ListAlertDialogBuilder(getActivity());
        listAlertDialogBuilder.addItem(new ListAlertDialogBuilder.Item(R.string.stop_follow));
        listAlertDialogBuilder.clickListener = new GameDetailUnfollowClickListener(this);
        listAlertDialogBuilder.show();
        return;
    }
    // The log entry and follow state change only when followGame returns true; on false the view
    // stays as it was.
    if (this.loginGuard.followGame()) {
      GameEventLogger.logClickWithStatus(gameInfo, "follow", 30071, 1, false);
      gameInfo.mFollowed = true;
      updateFollowState();
    }
  }
}
