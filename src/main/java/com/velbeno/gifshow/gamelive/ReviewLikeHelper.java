/*
 * Likes a game review for the current user and publishes each outcome as a CHANGE GameReviewEvent.
 * The liking flag stays true from the request until LikeSuccessConsumer or LikeErrorConsumer calls
 * back, so a second like during that time is refused.
 */
package com.velbeno.gifshow.gamelive;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.event.GameReviewEvent;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.util.ExceptionHandler;

import org.greenrobot.eventbus.EventBus;

public final class ReviewLikeHelper {
    public GifshowActivity activity;
    public QGameReview review;
    public boolean liking;

    public ReviewLikeHelper(GifshowActivity activity, QGameReview review) {
        this.review = review;
        this.activity = activity;
    }

    /**
     * Returns false while a request is pending or when the login gate fails. A review already at
     * status 1 returns true without a request.
     */
    public final boolean like() {
        if (liking || !GameLiveUtils.ensureLoggedIn(activity, "reviewLike", GifshowApplication.getAppContext().getString(R.string.login_prompt_general))) {
            return false;
        }
        if (review.getLikeStatus() != 1) {
            liking = true;
            // The status is captured before the request so that a failure can put it back.
            final int status = review.getLikeStatus();
            GameLiveServices.liveService().likeGameReview(review.mReviewId, review.mPublishUser.getId()).subscribe(new LikeSuccessConsumer(this), new LikeErrorConsumer(this, status));
        }
        return true;
    }

    final void applyLikeStatus(int status) {
        liking = false;
        review.setLikeStatus(status, true);
        EventBus.getDefault().post(new GameReviewEvent(GameReviewEvent.Type.CHANGE, review));
    }

    /**
     * Clears the pending flag, restores the earlier status and posts the change, then hands the
     * error to ExceptionHandler.
     */
    final void onLikeError(Throwable throwable, int originalStatus) {
        liking = false;
        review.setLikeStatus(originalStatus, true);
        EventBus.getDefault().post(new GameReviewEvent(GameReviewEvent.Type.CHANGE, review));
        ExceptionHandler.handleException(GifshowApplication.getAppContext(), throwable);
    }
}
