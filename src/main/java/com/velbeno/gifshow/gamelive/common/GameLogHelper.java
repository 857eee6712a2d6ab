/*
 * Logs a click event for a page with the given element action, attaching the current user's id as
 * content; currentUser must be non-null when this is called.
 */
package com.velbeno.gifshow.gamelive.common;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;

public final class GameLogHelper {
    public static void logElementAction(int page, int action) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.userPackage = new ClientContent.UserPackage();
        contentPackage.userPackage.identity = GifshowApplication.currentUser.getId();
        elementPackage.action = action;
        ClientLogger.logClickEvent(page, elementPackage, contentPackage);
    }
}
