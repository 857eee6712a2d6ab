/*
 * Gates the insert-photo stream on the limit check. A true value passes through unchanged. A false
 * value shows a toast with the picture limit and is filtered out.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.util.ToastUtil;

import io.reactivex.functions.Predicate;

final class InsertPhotoLimitFilter implements Predicate {
    private final GameReviewInsertPhotoPresenter presenter;

    InsertPhotoLimitFilter(GameReviewInsertPhotoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(Object obj) {
        GameReviewInsertPhotoPresenter gameReviewInsertPhotoPresenter = this.presenter;
        Boolean bool = (Boolean) obj;
        if (!bool.booleanValue()) {
            // The "9" here is only text for the message. It is separate from the count of 9
            // checked in InsertPhotoLimitMapper, so changing the limit means changing both.
            ToastUtil.info(gameReviewInsertPhotoPresenter.getResources().getString(R.string.review_max_picture_limit_hint, "9"));
        }
        return bool.booleanValue();
    }
}
