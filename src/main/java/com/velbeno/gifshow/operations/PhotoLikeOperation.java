/*
 * Sends like and unlike requests for one QPhoto and logs how they turn out. Both like and unlike
 * first need a logged-in user and start login otherwise. They then need a network connection, and
 * then subscribe to VideoImageModel.like with true or false. The package's consumer classes carry
 * the Rx result back into logLikeResult or handleLikeError with the matching boolean. The photo,
 * refer and preRefer given to the constructor go with every request and never change.
 */
package com.velbeno.gifshow.operations;

import android.text.TextUtils;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.util.RatingDialogHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.http.HttpUtil;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;

public final class PhotoLikeOperation {

    final QPhoto photo;

    private final String refer;

    private final String preRefer;

    /**
     * Always null, since the only constructor sets it that way; it is still passed to each
     * request.
     */
    private final String extraTag;

    public PhotoLikeOperation(QPhoto photo, String refer, String preRefer) {
        this(photo, refer, preRefer, (byte) 0);
    }

    private PhotoLikeOperation(QPhoto photo, String refer, String preRefer, byte ignored) {
        this.photo = photo;
        this.refer = refer;
        this.preRefer = StringUtils.emptyIfNull(preRefer);
        this.extraTag = null;
    }

    /**
     * Login is checked before the network, so an offline, logged-out user is sent to login instead
     * of seeing the network toast. The flag is only handed to the login callbacks, which pass it
     * back when they call like again.
     */
    public final void like(GifshowActivity gifshowActivity, boolean flag) {
        if (!GifshowApplication.currentUser.isLogined()) {
            String string = GifshowApplication.getAppContext().getString(R.string.login_prompt_like);
            // A null activity or an empty previous URL takes the else branch, which uses source 18
            // and the fallback callback.
            if (gifshowActivity != null && !StringUtils.isEmpty((CharSequence) gifshowActivity.getPrevUrl()) && ImplRegistry.getInstance(ProfilePlugin.class).isProfileActivity(gifshowActivity.getPrevUrl(), "")) {
                GifshowApplication.currentUser.loginWithPhotoInfo(this.photo.getFullSource(), "photo_like", this.photo, 27, string, gifshowActivity, new LikeLoginResultCallback(this, gifshowActivity, flag));
                return;
            } else {
                GifshowApplication.currentUser.loginWithPhotoInfo(this.photo.getFullSource(), "photo_like", this.photo, 18, string, gifshowActivity, new LikeLoginFallbackCallback(this, gifshowActivity, flag));
                return;
            }
        }
        if (!HttpUtil.isNetworkAvailable()) {
            ToastUtil.alert(R.string.network_unavailable, new Object[0]);
            return;
        }
        // A photo that is already liked sends no request but still reaches the rating dialog. A
        // missing VideoImageModel returns before the dialog is shown.
        if (!this.photo.isLiked()) {
            // Past the login check gifshowActivity is dereferenced, so callers must pass a
            // non-null activity once the user is logged in.
            gifshowActivity.getIntent().getStringExtra("arg_photo_exp_tag");
            VideoImageModel videoImageModel = this.photo.mEntity.get(VideoImageModel.class);
            if (videoImageModel == null) {
                return;
            } else {
                videoImageModel.like(this.photo.getUserId(), this.refer, this.preRefer, this.photo.getExpTag(), this.extraTag, true).subscribe(new LikeSuccessConsumer(this), new LikeErrorConsumer(this));
            }
        }
        RatingDialogHelper.showRatingDialog(gifshowActivity);
    }

    /**
     * Returns true only when the unlike request was subscribed. It returns false when there is no
     * model, when login was started, or when there is no network. The model check runs first here,
     * so a photo without a VideoImageModel never prompts login. The caller's own callback gets the
     * login result, and no retry is made automatically.
     */
    public final boolean unlike(GifshowActivity gifshowActivity, ActivityResultCallback activityResultCallback) {
        VideoImageModel videoImageModel = this.photo.mEntity.get(VideoImageModel.class);
        if (videoImageModel == null) {
            return false;
        }
        if (!GifshowApplication.currentUser.isLogined()) {
            // Uses source 28 when the previous page is a profile activity and 19 otherwise; it
            // reuses the like prompt string.
            GifshowApplication.currentUser.loginWithPhotoInfo(this.photo.getFullSource(), "photo_unlike", this.photo, (gifshowActivity == null || TextUtils.isEmpty(gifshowActivity.getPrevUrl()) || !ImplRegistry.getInstance(ProfilePlugin.class).isProfileActivity(gifshowActivity.getPrevUrl(), "")) ? 19 : 28, GifshowApplication.getAppContext().getString(R.string.login_prompt_like), gifshowActivity, activityResultCallback);
            return false;
        }
        if (!HttpUtil.isNetworkAvailable()) {
            ToastUtil.alert(R.string.network_unavailable, new Object[0]);
            return false;
        }
        // No rating dialog here, unlike the like path.
        videoImageModel.like(this.photo.getUserId(), this.refer, this.preRefer, this.photo.getExpTag(), this.extraTag, false).subscribe(new UnlikeSuccessConsumer(this), new UnlikeErrorConsumer(this));
        return true;
    }

    /**
     * Logs a success task event with 7, plus 306 for a like or 307 for an unlike, and the photo id
     * in a type-1 photo package.
     */
    final void logLikeResult(boolean isLike) {
        LogPackages.ContentEventInfo contentEventInfoOf = LogPackages.ContentEventInfo.of(7, isLike ? 306 : 307);
        ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
        photoPackage.type = 1;
        photoPackage.identity = this.photo.getPhotoId();
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.photoPackage = photoPackage;
        contentEventInfoOf.contentPackage = contentPackage;
        ClientLogger.logTaskEvent(contentEventInfoOf);
    }

    final void handleLikeError(Throwable th, boolean isLike) {
        // Error code 212 shows the like-limit toast in addition to the generic handling below, not
        // instead of it.
        if ((th instanceof KwaiException) && ((KwaiException) th).mErrorCode == 212) {
            ToastUtil.info(R.string.like_reach_limit, new Object[0]);
        }
        // Failure events use 8 where success events use 7. The 306/307 split still depends on
        // isLike.
        LogPackages.ContentEventInfo contentEventInfoOf = LogPackages.ContentEventInfo.of(8, isLike ? 306 : 307);
        ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
        photoPackage.type = 1;
        photoPackage.identity = this.photo.getPhotoId();
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.photoPackage = photoPackage;
        ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
        resultPackage.message = RequestUtils.getErrorMessage(th);
        resultPackage.code = RequestUtils.getErrorCode(th);
        contentEventInfoOf.resultPackage = resultPackage;
        contentEventInfoOf.contentPackage = contentPackage;
        ClientLogger.logTaskEvent(contentEventInfoOf);
        // Runs for every error, including code 212.
        ExceptionHandler.handleException(GifshowApplication.getAppContext(), th);
    }
}
