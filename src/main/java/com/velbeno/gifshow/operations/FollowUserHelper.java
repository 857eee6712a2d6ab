/*
 * Sends follow and unfollow requests for one user through QUser.follow and routes each outcome to
 * a small consumer class. Each consumer logs an event, then calls back onFollowSuccess or
 * onFollowError. These show a toast or hand the error to ExceptionHandler, then post a
 * FollowResult on the default EventBus for other screens. The values given to the constructor are
 * passed unchanged to every request.
 */
package com.velbeno.gifshow.operations;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.util.ToastUtil;

import io.reactivex.functions.Consumer;

public final class FollowUserHelper {

  private final String channel;
  private final String subChannel;
  private final String extraParams;

  /**
   * Read on every request, so it must be set before followUser or unfollowUser to be passed along.
   */
  public String logTag;
  final QUser user;
  private final String source;
  private final String fromPage;

  /**
   * Leaves subChannel and extraParams null for every request.
   */
  public FollowUserHelper(QUser user, String source,
      String fromPage, String channel) {
    this.user = user;
    this.source = source;
    this.fromPage = fromPage;
    this.channel = channel;
    this.subChannel = null;
    this.extraParams = null;
  }

  public FollowUserHelper(QUser user, String source,
      String fromPage, String channel, String subChannel,
      String extraParams) {
    this.user = user;
    this.source = source;
    this.fromPage = fromPage;
    this.channel = channel;
    this.subChannel = subChannel;
    this.extraParams = extraParams;
  }

  /**
   * smartFollow suppresses the follow toast for public users; the outcome arrives only as a
   * FollowResult event.
   */
  public final void followUser(boolean smartFollow) {
    user.follow(true, source, fromPage, channel, subChannel, extraParams, logTag)
        .subscribe(new FollowSuccessConsumer(this, smartFollow), new FollowErrorConsumer(this));
  }

  /**
   * Same request with following false; smartFollow suppresses the unfollow toast.
   */
  public final void unfollowUser(boolean smartFollow) {
      user.follow(false, source, fromPage, channel, subChannel, extraParams, logTag)
          .subscribe(new UnfollowSuccessConsumer(this, smartFollow),
          new UnfollowErrorConsumer(this));
  }

  /**
   * Templates whose %s is replaced by the user's id; a null user yields an empty string.
   */
  public enum FollowSource {
    FACEBOOK("0_%s_p204"), TWITTER("0_%s_p205"), QQ("0_%s_p206"), WEIBO("0_%s_p202"), SEARCH(
        "0_%s_p211");

    final String mSource;

    private FollowSource(String source) {
      mSource = source;
    }

    public final String getSourceString(QUser user) {
      return user != null ? String.format(mSource, user.getId()) : "";
    }
  }

  /**
   * The caller's callbacks run before the helper's own handling; if one throws, the toast and
   * FollowResult are skipped.
   */
  public final void followUser(boolean smartFollow, Consumer<QUser> onSuccess,
      Consumer<Throwable> onError) {
    user.follow(true, source, fromPage, channel, subChannel, extraParams, logTag)
        .subscribe(new FollowSuccessCallbackConsumer(this, onSuccess, smartFollow),
            new FollowErrorCallbackConsumer(this, onError));
  }

  /**
   * The consumers pass 7 on success and 8 on failure, with 31 for follow and 32 for unfollow. The
   * visited uid is left unset when user is null.
   */
  final void logAction(int eventType, int contentType) {
    LogPackages.ContentEventInfo contentEventInfo =
        LogPackages.ContentEventInfo.of(eventType, contentType);
    ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
    ClientContent.ProfilePackage profilePackage = new ClientContent.ProfilePackage();
    if (user != null) {
      profilePackage.visitedUid = user.getId();
    }
    contentPackage.profilePackage = profilePackage;
    contentEventInfo.contentPackage = contentPackage;
    GifshowApplication.getLogManager().logTaskEvent(contentEventInfo);
  }

  /**
   * A private user always gets the applied toast, even under smartFollow; the posted result uses
   * this helper's user, not the argument.
   */
  final void onFollowSuccess(QUser user, boolean following, boolean smartFollow) {
    if (following) {
      if (user.isPrivate()) {
        ToastUtil.info(R.string.applied_successfully);
      } else if (!smartFollow) {
        ToastUtil.infoCenter(GifshowApplication.getAppContext().getString(R.string.follow_successfully), R.drawable.general_ico_toast_mid_success);
      }
    } else if (!smartFollow){
      ToastUtil.info(R.string.unfollow_successfully);
    }
    org.greenrobot.eventbus.EventBus.getDefault().post(new FollowResult(this.user));
  }

  final void onFollowError(Throwable throwable) {
    ExceptionHandler.handleException(GifshowApplication.getAppContext(), throwable);
    org.greenrobot.eventbus.EventBus.getDefault().post(new FollowResult(user, throwable));
  }

  public static final class FollowResult {
    public QUser user;
    public String userId;
    public boolean following;
    public boolean failed;
    public Throwable error;

    /**
     * following reflects the user's state when the result is built, so a failed result also
     * reports the current state.
     */
    public FollowResult(QUser user) {
      this.user = user;
      this.userId = user.getId();
      this.following = user.isFollowingOrFollowRequesting();
    }

    public FollowResult(QUser user, Throwable error) {
      this(user);
      this.failed = true;
      this.error = error;
    }
  }
}
