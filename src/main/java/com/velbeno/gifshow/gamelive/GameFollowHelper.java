/*
 * Follows a game for the current user and reports the outcome on the default EventBus as a
 * GameTextEvent keyed by game id. FollowSuccessConsumer and FollowErrorConsumer call back into
 * postFollowState and postFollowFailure, and failures are also passed to ExceptionHandler.
 */
package com.velbeno.gifshow.gamelive;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.event.GameTextEvent;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.util.ExceptionHandler;

import org.greenrobot.eventbus.EventBus;

public final class GameFollowHelper {
    public GifshowActivity activity;
    public QGameInfo info;

    public GameFollowHelper(GifshowActivity activity, QGameInfo info) {
        this.info = info;
        this.activity = activity;
    }

    /**
     * Returns false only when ensureLoggedIn fails, meaning there is no network or no login. A
     * game that is already followed returns true without sending a request.
     */
    public final boolean followGame() {
        if (!GameLiveUtils.ensureLoggedIn(activity, "gameFollow",
            GifshowApplication.getAppContext().getString(R.string.login_prompt_follow))) {
            return false;
        }
        if (!this.info.mFollowed) {
            GameLiveServices.liveService().followGame(this.info.mGameId).subscribe(
                new FollowSuccessConsumer(this),
                new FollowErrorConsumer(this));
        }
        return true;
    }

    final void postFollowState(boolean followed) {
        EventBus.getDefault().post(new GameTextEvent(this.info.mGameId, followed));
    }

    /**
     * Posts the opposite of the attempted state: a failed follow (true) posts false, which puts
     * listeners back to the earlier state.
     */
    final void postFollowFailure(boolean followed, Throwable throwable) {
        EventBus.getDefault().post(new GameTextEvent(this.info.mGameId, !followed));
        ExceptionHandler.handleException(GifshowApplication.getAppContext(), throwable);
    }
}
