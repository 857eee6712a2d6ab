/*
 * Runnable that opens the login dialog for commenting. It passes the activity's page url, a fixed
 * source tag and the presenter's activity, which must be a GifshowActivity for the casts to
 * succeed.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;

final class GameReviewCommentLoginTask implements Runnable {
    private final GameReviewCommentEditPresenter presenter;

    GameReviewCommentLoginTask(GameReviewCommentEditPresenter p) {
        this.presenter = p;
    }

    @Override
    public final void run() {
        GameReviewCommentEditPresenter gameReviewCommentEditPresenter = this.presenter;
        GifshowApplication.currentUser.loginDialog(((GifshowActivity) gameReviewCommentEditPresenter.getActivity()).getPageUrl(), "game_comment", 0, null, (GifshowActivity) gameReviewCommentEditPresenter.getActivity(), null);
    }
}
