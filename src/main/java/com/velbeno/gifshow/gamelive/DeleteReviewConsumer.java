/*
 * Handles a successful review deletion by broadcasting a DELETE GameReviewEvent for the review on
 * the default EventBus and showing a success toast.
 */
package com.velbeno.gifshow.gamelive;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.gamelive.event.GameReviewEvent;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

final class DeleteReviewConsumer implements Consumer {
    private final QGameReview gameReview;

    DeleteReviewConsumer(QGameReview gameReview) {
        this.gameReview = gameReview;
    }

    /**
     * The server response is ignored; only the review captured at construction goes into the
     * event.
     */
    public final void accept(Object obj) {
        EventBus.getDefault().post(new GameReviewEvent(GameReviewEvent.Type.DELETE, this.gameReview));
        ToastUtil.info(R.string.game_review_delete_success);
    }
}
