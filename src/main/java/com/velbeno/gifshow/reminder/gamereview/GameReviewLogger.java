/*
 * Logs clicks on game review notices, adding the notice's type and its game review as content.
 */
package com.velbeno.gifshow.reminder.gamereview;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.log.ClientLogger;

public final class GameReviewLogger {

    /**
     * type names the clicked element (UserNameClickListener passes 1); index holds the notice's
     * mType, and action is always 30558.
     */
    public static void logClick(final QGameReviewNotice qGameReviewNotice, final int type) {
        final ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.type = type;
        elementPackage.index = qGameReviewNotice.mType;
        elementPackage.action = 30558;
        final ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.gameZoneGameReviewPackage = GameZoneLogger.buildGameReviewPackage(qGameReviewNotice.mGameReview);
        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    }
}
