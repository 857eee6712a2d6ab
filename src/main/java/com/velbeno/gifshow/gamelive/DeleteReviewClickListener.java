/*
 * Sends the delete request for one game review when a dialog button is pressed, routing success to
 * DeleteReviewConsumer and any error to an ErrorDialogConsumer bound to the same activity.
 */
package com.velbeno.gifshow.gamelive;

import android.content.DialogInterface;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;

final class DeleteReviewClickListener implements DialogInterface.OnClickListener {
    private final QGameReview gameReview;
    private final GifshowActivity activity;

    DeleteReviewClickListener(QGameReview gameReview, GifshowActivity activity) {
        this.gameReview = gameReview;
        this.activity = activity;
    }

    /**
     * The button index is ignored, so every click that reaches this listener deletes. The review
     * must carry a non-null mQGameInfo, because its game id is part of the request.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        QGameReview gameReview = this.gameReview;
        GifshowActivity activity = this.activity;
        GameLiveServices.liveService().deleteGameReview(gameReview.mReviewId, gameReview.mQGameInfo.mGameId).subscribe(new DeleteReviewConsumer(gameReview), new ErrorDialogConsumer(activity));
    }
}
