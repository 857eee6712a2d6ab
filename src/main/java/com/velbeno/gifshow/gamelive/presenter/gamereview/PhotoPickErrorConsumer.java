/*
 * Handles a failed photo pick: it clears the presenter's photoFile, shows a pick-failed alert and
 * prints the error's stack trace.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.util.ToastUtil;

import io.reactivex.functions.Consumer;

final class PhotoPickErrorConsumer implements Consumer {
    private final GameReviewInsertPhotoPresenter presenter;

    PhotoPickErrorConsumer(GameReviewInsertPhotoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        GameReviewInsertPhotoPresenter gameReviewInsertPhotoPresenter = this.presenter;
        Throwable throwable = (Throwable) obj;
        // Clearing photoFile means the presenter no longer points at the target file from the
        // failed attempt.
        gameReviewInsertPhotoPresenter.photoFile = null;
        ToastUtil.alertInPendingActivity(null, R.string.game_review_pic_pick_failed, new Object[0]);
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(throwable);
    }
}
