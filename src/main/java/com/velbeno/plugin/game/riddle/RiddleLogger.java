/*
 * Sends one riddle click event to ClientLogger. The event carries the given element action, page
 * 13 with the riddle id as a name= parameter, and the live stream id in the content package.
 * Callers choose the action, and both ids are passed straight through with no check for empty
 * values.
 */
package com.velbeno.plugin.game.riddle;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.ClientLogger;

public final class RiddleLogger {

    public static void logRiddleEvent(String liveStreamId, String riddleId, int elementAction) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = elementAction;

        ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
        urlPackage.page = 13;
        urlPackage.params = "name=" + riddleId;

        ClientContent.LiveStreamPackage liveStreamPackage = new ClientContent.LiveStreamPackage();
        liveStreamPackage.identity = liveStreamId;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.liveStreamPackage = liveStreamPackage;

        ClientLogger.logClickEvent(urlPackage, null, elementPackage, contentPackage);
    }
}
