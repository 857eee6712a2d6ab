/*
 * Logs which users in a live room's user list were shown or clicked. Both methods build a batch of
 * user packages, the room's stream package with the coin count as text in its name, and the
 * viewer's own user package. reportShowUsers hands them to ClientLogger as a click event, and
 * reportClickUsers hands them over as a show event.
 */
package com.velbeno.plugin.live.log;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.entity.LiveTopUser;
import com.velbeno.gifshow.log.ClientLogger;

import java.util.List;

public final class LiveUserEventLogger {

    public static void reportShowUsers(String liveStreamId, String userId, List<String> userIds, long ksCoinCount) {
        // A null or empty list logs nothing.
        if(userIds==null||userIds.size()==0) return;
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 1302;

        int size = userIds.size();
        ClientContent.BatchUserPackage batchUserPackage = new ClientContent.BatchUserPackage();
        ClientContent.UserPackage[] userPackages = new ClientContent.UserPackage[size];
        for (int i = 0; i < size; ++i) {
            userPackages[i] = new ClientContent.UserPackage();
            userPackages[i].identity = userIds.get(i);
            // The index is the 1-based list position, so the first id gets 1.
            userPackages[i].index = i + 1;
        }
        batchUserPackage.userPackage = userPackages;

        ClientContent.LiveStreamPackage liveStreamPackage = new ClientContent.LiveStreamPackage();
        liveStreamPackage.identity = liveStreamId;
        // The coin total is sent as its decimal string in the name field.
        liveStreamPackage.name = String.valueOf(ksCoinCount);

        ClientContent.UserPackage userId1 = new ClientContent.UserPackage();
        userId1.identity = userId;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.batchUserPackage = batchUserPackage;
        contentPackage.liveStreamPackage = liveStreamPackage;
        contentPackage.userPackage = userId1;
        ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
        clickEvent.type = 1;
        clickEvent.elementPackage = elementPackage;
        clickEvent.contentPackage = contentPackage;
        // Passes the element and content packages to logClickEvent, with 1 as the first argument.
        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    }

    /**
     * Has no early return, so the list must not be null; an empty list logs a show event with an
     * empty batch.
     */
    public static void reportClickUsers(String liveStreamId, String userId, List<LiveTopUser> userIds, String currentUserKwaiId, long ksCoinCount) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 1304;

        int size = userIds.size();
        ClientContent.BatchUserPackage batchUserPackage = new ClientContent.BatchUserPackage();
        ClientContent.UserPackage[] userPackages = new ClientContent.UserPackage[size];
        for (int i = 0; i < size; ++i) {
            userPackages[i] = new ClientContent.UserPackage();
            userPackages[i].identity = userIds.get(i).mUserInfo.mId;
            // The index comes from each entry's own mIndex plus one, not from its position in the
            // list.
            userPackages[i].index = userIds.get(i).mIndex + 1;
            // params holds the entry's coin count as a string; a null currentUserKwaiId is written
            // as the text null by String.valueOf.
            userPackages[i].params = String.valueOf(userIds.get(i).mKsCoin);
            // Every entry carries the same current user's kwaiId.
            userPackages[i].kwaiId = String.valueOf(currentUserKwaiId);
        }
        batchUserPackage.userPackage = userPackages;

        ClientContent.LiveStreamPackage liveStreamPackage = new ClientContent.LiveStreamPackage();
        liveStreamPackage.identity = liveStreamId;
        liveStreamPackage.name = String.valueOf(ksCoinCount);

        ClientContent.UserPackage userId1 = new ClientContent.UserPackage();
        userId1.identity = userId;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.batchUserPackage = batchUserPackage;
        contentPackage.liveStreamPackage = liveStreamPackage;
        contentPackage.userPackage = userId1;
        ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
        showEvent.elementPackage = elementPackage;
        showEvent.contentPackage = contentPackage;
        // Logged as a show event built from the same element and content packages.
        ClientLogger.logShowEvent(showEvent);
    }

}
