/*
 * A presenter whose onBind does nothing, so it adds no behaviour to the views it is attached to.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import com.smile.gifmaker.mvps.presenter.PresenterV2;

public final class GameReviewCommentPlaceholderPresenter extends PresenterV2 {

    @Override
    protected final void onBind() {
    }
}
