/*
 * Defines the actions offered in a share panel. Each constant supplies a label string resource, an
 * availability test over the KwaiShareHelper's ShareModel, and an action run with the hosting
 * activity and the helper. Most availability tests read the model's photo: whether it is present,
 * owned by the viewer, public, or a live stream. Most actions hand off to the helper's
 * PhotoActionHelper. COPY_LINK instead builds a URL for each share type and puts it on the
 * clipboard, while the fans-top and reward entries go through the PaymentPlugin obtained from
 * ImplRegistry.
 */
package com.velbeno.gifshow.account.share2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.KwaiShareHelper;
import com.velbeno.gifshow.account.ShareGridBuilder;
import com.velbeno.gifshow.account.PhotoShareLogger;
import com.velbeno.gifshow.account.ShareModel;
import com.velbeno.gifshow.account.ShareWording;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.record.sameframe.SameFrameUtils;
import com.velbeno.gifshow.detail.PhotoActionHelper;
import com.velbeno.gifshow.detail.RewardOptionsConsumer;
import com.velbeno.gifshow.detail.ShareActionHandlerRewardCallback;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.plugin.impl.payment.PaymentPlugin;
import com.velbeno.gifshow.util.AddictionPrefs;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.ChannelCodeUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;

public enum Operation {
  COPY_LINK {
    @Override
    public final void execute(GifshowActivity gifshowActivity, KwaiShareHelper kwaiShareHelper) {
      ShareModel shareModel1 = kwaiShareHelper.shareModel;
      ShareModel.ShareType shareType = shareModel1.mShareType;
      ClipboardManager clipboardManager = (ClipboardManager) gifshowActivity.getSystemService(Context.CLIPBOARD_SERVICE);
      String str1 = null;
      String str2 = null;
      // Share types without a case return here before the clipboard is touched, so no toast is
      // shown for them.
      switch (shareType) {
        default:
          return;
        case PROFILE:
          // Appends the shared user's id to a fixed user-page base, then adds query params fid
          // (the current user's id), cc (the encoded "share_copylink") and a millisecond
          // timestamp, and passes the result through ShareWording.resolveCopyLinkUrl.
          str1 =
              ShareWording.resolveCopyLinkUrl(
                  StringUtils.appendQuery(
                      "http://m.video.example/user/" + shareModel1.mUser.getId(),
                      String.format(
                          "fid=%s&cc=%s&timestamp=%s",
                          GifshowApplication.currentUser.getId(),
                          ChannelCodeUtils.encode("share_copylink"),
                          System.currentTimeMillis())));
          break;
        case PAGE:
          // Page shares reuse the model's own URL and only add cc; unlike the other cases, the
          // result is not passed through resolveCopyLinkUrl.
          str1 = StringUtils.appendQuery(shareModel1.mShareUrl, "cc=share_copylink");
          break;
        case PHOTO:
          QPhoto qPhoto = shareModel1.mPhoto;
          // Starts from the copy-link base stored in AppPreferences and adds the share param, a
          // timestamp and cc, then the forward stats params. For example, share param "a=1" at
          // time 1000 yields the query "a=1&timestamp=1000&cc=share_copylink".
          String str = StringUtils.appendQuery(AppPreferences.getShareUrlCopy(),
                  String.format("%s&timestamp=%s&cc=share_copylink",
                          qPhoto.getShareParam(), System.currentTimeMillis()));
          str2 = StringUtils.appendQuery(str, qPhoto.getForwardStatsParams());
          str1 = ShareWording.resolveCopyLinkUrl(str2);
          PhotoShareLogger.logShareUrl(qPhoto, str1);
          break;
        case LIVE_PUSH:
          // Live push links are built for the current user with a null photo, whereas LIVE_PLAY
          // below uses the photo owner's id, passes the photo itself, and logs the resulting URL
          // like PHOTO does.
          str1 =
              ShareWording.resolveCopyLinkUrl(
                  ShareGridBuilder.buildShareUrl(
                      GifshowApplication.currentUser.getId(),
                      "share_copylink",
                      null));
          break;
        case LIVE_PLAY:
          QPhoto qPhoto1 = shareModel1.mPhoto;
          str1 = ShareWording.resolveCopyLinkUrl(
                  ShareGridBuilder.buildShareUrl(qPhoto1.getUserId(), "share_copylink", qPhoto1));
          PhotoShareLogger.logShareUrl(qPhoto1, str1);
      }
      // The clip gets a null label and holds only the URL text; setPrimaryClip replaces whatever
      // clip was there before.
      clipboardManager.setPrimaryClip(ClipData.newPlainText(null, str1));
      ToastUtil.notify(R.string.copyed_to_clipboard, new Object[0]);
    }


    @Override
    public final boolean isAvailable(KwaiShareHelper kwaiShareHelper) {
      // Only photo shares are gated, and they need a present, public photo. Because && binds
      // tighter than ||, this reads as: type != PHOTO || (photo != null && public).
      return kwaiShareHelper.shareModel.mShareType != ShareModel.ShareType.PHOTO
                      || kwaiShareHelper.shareModel.mPhoto != null
                      && kwaiShareHelper.shareModel.mPhoto.isPublic();
    }

    @Override
    public final int getTextResId() {
      return R.string.copylink;
    }
  },
  PHOTO_INFORM {
    @Override
    public final void execute(GifshowActivity gifshowActivity, KwaiShareHelper kwaiShareHelper) {
      kwaiShareHelper.photoActionHelper.report();
    }

    @Override
    public final boolean isAvailable(KwaiShareHelper kwaiShareHelper) {
      // Reporting applies only to a present photo that is not the viewer's own.
      return kwaiShareHelper.shareModel.mPhoto != null &&
              !kwaiShareHelper.shareModel.mPhoto.isMine();
    }

    @Override
    public final int getTextResId() {
      return R.string.inform;
    }
  },
  AUTHOR_INTO_BLACKLIST {
    @Override
    public final void execute(GifshowActivity gifshowActivity, KwaiShareHelper kwaiShareHelper) {
      kwaiShareHelper.photoActionHelper.addToBlacklist();
    }

    @Override
    public final boolean isAvailable(KwaiShareHelper kwaiShareHelper) {
      // Ownership here is checked by comparing the photo's user id with the current user's id
      // rather than by isMine; equals is called on getUserId(), so that value must be non-null.
      return kwaiShareHelper.shareModel.mPhoto != null
                      && !kwaiShareHelper
                      .shareModel.mPhoto.getUserId().equals(GifshowApplication.currentUser.getId());
    }

    @Override
    public final int getTextResId() {
      return R.string.black_author;
    }
  },
  PHOTO_PUBLIC {
    @Override
    public final void execute(GifshowActivity gifshowActivity, KwaiShareHelper kwaiShareHelper) {
      kwaiShareHelper.photoActionHelper.setVisibility(true);
    }

    @Override
    public final boolean isAvailable(KwaiShareHelper kwaiShareHelper) {
      QPhoto qPhoto = kwaiShareHelper.shareModel.mPhoto;
      // For an own, non-live photo, exactly one of PHOTO_PUBLIC and PHOTO_PRIVATE is available,
      // chosen by isPublic. Here the photo must currently be non-public.
      return qPhoto != null && qPhoto.isMine()
              && !qPhoto.isPublic() && !qPhoto.isLiveStream();
    }

    @Override
    public final int getTextResId() {
      return R.string.visibility_all;
    }
  },
  PHOTO_PRIVATE {
    @Override
    public final void execute(GifshowActivity gifshowActivity, KwaiShareHelper kwaiShareHelper) {
      kwaiShareHelper.photoActionHelper.setVisibility(false);
    }

    @Override
    public final boolean isAvailable(KwaiShareHelper kwaiShareHelper) {
      QPhoto qPhoto = kwaiShareHelper.shareModel.mPhoto;
      // This is the mirror of PHOTO_PUBLIC: the photo must currently be public.
      return qPhoto != null && qPhoto.isMine()
              && qPhoto.isPublic()
              && !qPhoto.isLiveStream();
    }

    @Override
    public final int getTextResId() {
      return R.string.to_private_photo;
    }
  },
  PHOTO_DELETE {
    @Override
    public final void execute(GifshowActivity gifshowActivity, KwaiShareHelper kwaiShareHelper) {
      kwaiShareHelper.photoActionHelper.deletePhoto();
    }

    @Override
    public final boolean isAvailable(KwaiShareHelper kwaiShareHelper) {
      QPhoto qPhoto = kwaiShareHelper.shareModel.mPhoto;
      // Visibility is not checked, so for own non-live photos this entry sits alongside whichever
      // visibility toggle applies.
      return qPhoto != null && qPhoto.isMine()
              && !qPhoto.isLiveStream();
    }

    @Override
    public final int getTextResId() {
      return R.string.remove_post;
    }
  },
  LIVE_SHARE_FOLLOWERS {
    @Override
    public final void execute(GifshowActivity gifshowActivity, KwaiShareHelper kwaiShareHelper) {
    }

    @Override
    public final boolean isAvailable(KwaiShareHelper kwaiShareHelper) {
      return true;
    }

    @Override
    public final int getTextResId() {
      return 0;
    }
  },
  UNFOLLOW {
    @Override
    public final void execute(GifshowActivity gifshowActivity, KwaiShareHelper kwaiShareHelper) {
      kwaiShareHelper.photoActionHelper.unfollow();
    }

    @Override
    public final boolean isAvailable(KwaiShareHelper kwaiShareHelper) {
      QPhoto qPhoto = kwaiShareHelper.shareModel.mPhoto;
      // getUser() is dereferenced once the photo is known not to be the viewer's, so such a photo
      // must carry a user; the entry also requires a FOLLOWING status and a photo that is not a
      // live stream.
      return qPhoto != null && !qPhoto.isMine()
              && qPhoto.getUser().getFollowStatus()
              == QUser.FollowStatus.FOLLOWING
              && !qPhoto.isLiveStream();
    }

    @Override
    public final int getTextResId() {
      return R.string.unfollow;
    }
  },
  USE_SOUNDTRACK {
    @Override
    public final void execute(GifshowActivity gifshowActivity, KwaiShareHelper kwaiShareHelper) {
    }

    @Override
    public final boolean isAvailable(KwaiShareHelper kwaiShareHelper) {
      return false;
    }

    @Override
    public final int getTextResId() {
      return R.string.use_as_soundtrack;
    }
  },
  FANS_TOP {
    @Override
    public final void execute(GifshowActivity gifshowActivity, KwaiShareHelper kwaiShareHelper) {
      PhotoActionHelper photoActionHelper = kwaiShareHelper.photoActionHelper;
      QPhoto qPhoto = photoActionHelper.photo;
      // A photo still pending on the server only gets an alert toast. Otherwise the plugin is
      // started with the helper's own activity and photo, not the method arguments, plus the
      // literal "3".
      if (qPhoto != null && qPhoto.isPending()) {
        ToastUtil.alert(R.string.video_server_processing_hint);
      } else
      {
        ImplRegistry.getInstance(PaymentPlugin.class).startFansTopActivity(photoActionHelper.activity, "3", photoActionHelper.photo.getPhotoId(), photoActionHelper.photo.getUserId());
      }
    }

    @Override
    public final boolean isAvailable(KwaiShareHelper kwaiShareHelper) {
      return false;
    }

    @Override
    public final int getTextResId() {
      return R.string.fans_headline;
    }
  },
  FANS_TOP_OTHER {
    @Override
    public final void execute(GifshowActivity gifshowActivity, KwaiShareHelper kwaiShareHelper) {
      QPhoto qPhoto = kwaiShareHelper.shareModel.mPhoto;
      PaymentPlugin paymentPlugin = ImplRegistry.getInstance(PaymentPlugin.class);
      // Unlike FANS_TOP, this entry takes the photo from the share model and uses the passed
      // activity with the literal "7"; the photo must be non-null here.
      paymentPlugin.startFansTopActivity(gifshowActivity, "7", qPhoto.getPhotoId(), qPhoto.getUserId());
    }

    @Override
    public final boolean isAvailable(KwaiShareHelper kwaiShareHelper) {
      return false;
    }

    @Override
    public final int getTextResId() {
      return R.string.fans_top_for_others_entrance;
    }
  },
  ASK_QUESTION {
    @Override
    public final void execute(GifshowActivity gifshowActivity, KwaiShareHelper kwaiShareHelper) {
      kwaiShareHelper.photoActionHelper.askQuestion();
    }

    @Override
    public final boolean isAvailable(KwaiShareHelper kwaiShareHelper) {
      QPhoto qPhoto = kwaiShareHelper.shareModel.mPhoto;
      // The entry depends only on the photo's paid-question flag, not on who owns the photo.
      return qPhoto != null && qPhoto.isEnablePaidQuestion();
    }

    @Override
    public final int getTextResId() {
      return R.string.paid_question_entry;
    }
  },
  ADMIRE_KWAICOIN {
    @Override
    public final void execute(GifshowActivity gifshowActivity, KwaiShareHelper kwaiShareHelper) {
      PhotoActionHelper photoActionHelper = kwaiShareHelper.photoActionHelper;
      // If the helper already holds reward options, the reward dialog opens with them directly.
      // Otherwise a cancelable progress fragment tagged "runner" is shown and the options are
      // requested for the photo id. The success consumer and error callback both receive the
      // helper and that fragment; the consumer also gets the activity.
      if (photoActionHelper.rewardOptions == null) {
        ProgressFragment progressFragment = new ProgressFragment();
        progressFragment.setTitle(R.string.model_loading);
        progressFragment.setCancelable(true);
        progressFragment.show(gifshowActivity.getSupportFragmentManager(), "runner");
        ImplRegistry.getInstance(PaymentPlugin.class).getPayRewardOptions(photoActionHelper.photo.getPhotoId(), new RewardOptionsConsumer(photoActionHelper, progressFragment, gifshowActivity), new ShareActionHandlerRewardCallback(photoActionHelper, progressFragment));
      } else {
        photoActionHelper.showReward(gifshowActivity, photoActionHelper.rewardOptions);
      }
    }


    @Override
    public final boolean isAvailable(KwaiShareHelper kwaiShareHelper) {
      QPhoto qPhoto = kwaiShareHelper.shareModel.mPhoto;
      // Requires a rewardable photo that is not the viewer's own and a logged-in user; the
      // child-lock preference is read only once these all hold.
      boolean bl = qPhoto != null && qPhoto.isRewardEnabled()
              && GifshowApplication.currentUser.isLogined()
              && !qPhoto.isMine();
      return bl && !AddictionPrefs.isChildLockEnabled();
    }

    @Override
    public final int getTextResId() {
      return R.string.admire_kwaicoin;
    }
  },
  SAME_FRAME {
    @Override
    public final void execute(GifshowActivity gifshowActivity, KwaiShareHelper kwaiShareHelper) {
    }

    @Override
    public final boolean isAvailable(KwaiShareHelper kwaiShareHelper) {
      // Availability is left wholly to SameFrameUtils, which receives the photo unchecked, so it
      // may be null.
      return SameFrameUtils.canShowSameFrame(kwaiShareHelper.shareModel.mPhoto);
    }

    @Override
    public final int getTextResId() {
      return R.string.same_frame_together_label;
    }
  };

  /**
   * Runs the action. The activity serves as the host for system services and fragments, and the
   * helper supplies shareModel and photoActionHelper.
   */
  public abstract void execute(GifshowActivity gifshowActivity, KwaiShareHelper kwaiShareHelper);

  /**
   * Returns the string resource id used as the entry's label.
   */
  public abstract int getTextResId();

  /**
   * Decides from the helper's share model whether this entry applies.
   */
  public abstract boolean isAvailable(KwaiShareHelper kwaiShareHelper);
}
