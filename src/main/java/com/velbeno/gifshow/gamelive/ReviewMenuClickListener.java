/*
 * Acts on the review menu item chosen in showReviewMenu, which arrives as its string resource id.
 * Delete asks for confirmation and report opens the report page, and each choice, including
 * cancel, is logged through GameZoneLogger.
 */
package com.velbeno.gifshow.gamelive;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.ReportActivity;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.webview.ReportInfo;

final class ReviewMenuClickListener implements DialogInterface.OnClickListener {
    private final GifshowActivity activity;
    private final QGameReview gameReview;

    ReviewMenuClickListener(GifshowActivity activity, QGameReview gameReview) {
        this.activity = activity;
        this.gameReview = gameReview;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        GifshowActivity activity = this.activity;
        QGameReview gameReview = this.gameReview;
        if (i == R.string.ok_for_delete) {
            // The confirm dialog appears only when the review has a game id, but the DELETE log
            // below runs either way.
            if (!(gameReview == null || gameReview.mQGameInfo == null || TextUtils.isEmpty(gameReview.mQGameInfo.mGameId))) {
                DialogHelper.showDialog(activity, R.string.delete_game_review_message, R.string.confirm, R.string.cancel, new DeleteReviewClickListener(gameReview, activity));
            }
            GameZoneLogger.logGameReviewNameClick(gameReview, "DELETE");
        } else if (i == R.string.ok_for_report) {
            // Reads mQGameInfo without a null check, relying on showReviewMenu having returned
            // early for reviews without it.
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.mGameId = gameReview.mQGameInfo.mGameId;
            reportInfo.mReviewId = gameReview.mReviewId;
            reportInfo.mSourceType = "game_zone_review";
            // Opens ReportActivity at the app/report path with the game and review ids and the
            // source type game_zone_review.
            ReportActivity.start(activity, "app/report", reportInfo);
            GameZoneLogger.logGameReviewNameClick(gameReview, "SUCCESS");
        } else if (i == R.string.cancel) {
            GameZoneLogger.logGameReviewNameClick(gameReview, "CANCEL");
        }
    }
}
