/*
 * Handles the quiz prompt's start button. It opens, in a web view activity, the quiz URL captured
 * when the dialog was built, then logs a "start" click for the presenter's game. The URL is fixed
 * at construction, while the game info is read at click time.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.content.DialogInterface;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.webview.WebViewActivity;

final class GameReviewQuizStartListener implements DialogInterface.OnClickListener {
    private final GameReviewCreatePresenter presenter;
    private final String url;

    GameReviewQuizStartListener(GameReviewCreatePresenter presenter, String url) {
        this.presenter = presenter;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GameReviewCreatePresenter gameReviewCreatePresenter = this.presenter;
        // The page is started for a result with request code 10001 and the shared no-op callback,
        // so whatever the quiz page returns is ignored.
        String quizUrl = this.url;
        ((GifshowActivity) gameReviewCreatePresenter.getActivity()).startForResult(new WebViewActivity.Builder(gameReviewCreatePresenter.getActivity(), quizUrl).build(), 10001, EmptyActivityResultListener.INSTANCE);
        QGameInfo qGameInfo = gameReviewCreatePresenter.mGameInfo;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.gameZoneGamePackage = GameZoneLogger.buildGameZoneGamePackage(qGameInfo);
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.name = "start";
        elementPackage.type = 1;
        // Same type and action as the cancel listener; only the name differs.
        elementPackage.action = 40027;
        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    }
}
