/*
 * Dialog click handler for the unfollow choice. It logs the click, requires login, sends an
 * unfollow request if the game is followed, and then marks the game unfollowed and refreshes the
 * follow state.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.content.DialogInterface;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.game.detail.GameEventLogger;
import com.velbeno.gifshow.gamelive.GameFollowHelper;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.UnfollowErrorConsumer;
import com.velbeno.gifshow.gamelive.UnfollowSuccessConsumer;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;

final class GameDetailUnfollowClickListener implements DialogInterface.OnClickListener {
    private final GameDetailToolbarPresenter presenter;

    GameDetailUnfollowClickListener(GameDetailToolbarPresenter p) {
        this.presenter = p;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GameDetailToolbarPresenter gameDetailToolbarPresenter = this.presenter;
        // which is compared with a string resource id; any other value does nothing.
        if (which == R.string.stop_follow) {
            GameEventLogger.logClickWithStatus(gameDetailToolbarPresenter.gameInfo, "unFollow", 30071, 2, false);
            GameFollowHelper followHelper = gameDetailToolbarPresenter.loginGuard;
            boolean unfollowed;
            // If login is not ensured, unfollowed stays false and gameInfo is left untouched.
            if (!GameLiveUtils.ensureLoggedIn(followHelper.activity, "gameUnFollow", null)) {
                unfollowed = false;
            } else {
                if (followHelper.info.mFollowed) {
                    GameLiveServices.liveService().unfollowGame(followHelper.info.mGameId)
                            .subscribe(new UnfollowSuccessConsumer(followHelper), new UnfollowErrorConsumer(followHelper));
                }
                // unfollowed becomes true after a successful login even when the game was not
                // followed, and before the request finishes. mFollowed is therefore cleared and
                // the UI updated right away, without waiting for the success or error consumer.
                unfollowed = true;
            }
            if (unfollowed) {
                gameDetailToolbarPresenter.gameInfo.mFollowed = false;
                gameDetailToolbarPresenter.updateFollowState();
            }
        }
    }
}
