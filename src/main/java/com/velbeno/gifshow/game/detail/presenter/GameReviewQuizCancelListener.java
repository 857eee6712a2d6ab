/*
 * Handles the quiz prompt's cancel button by logging a click named "cancel" for the presenter's
 * game. The start listener logs the same type and action, so the name is what tells the two apart.
 * Nothing is started, and the dialog is not touched here.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.content.DialogInterface;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.log.ClientLogger;

final class GameReviewQuizCancelListener implements DialogInterface.OnClickListener {
    private final GameReviewCreatePresenter presenter;

    GameReviewQuizCancelListener(GameReviewCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // mGameInfo is read at click time, so it reflects the presenter's current game.
        QGameInfo qGameInfo = this.presenter.mGameInfo;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.gameZoneGamePackage = GameZoneLogger.buildGameZoneGamePackage(qGameInfo);
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.name = "cancel";
        elementPackage.type = 1;
        elementPackage.action = 40027;
        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    }
}
