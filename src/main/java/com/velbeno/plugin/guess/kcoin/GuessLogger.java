/*
 * Sends quiz UI events to the client logger. Each method puts the element name into an
 * ElementPackage with a fixed action code, and puts the given photo and quiz packages into a
 * ContentPackage. Click and show events go through the same ClientLogger.logClickEvent call and
 * differ only in the action code. isDebugMode is true when either the live-debug test setting or
 * debug logging is on.
 */
package com.velbeno.plugin.guess.kcoin;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.gifshow.log.ClientLogger;

public final class GuessLogger {
    public static boolean isDebugMode() {
        return TestEnvConfig.isLiveDebug() || DebugLog.shouldLog();
    }

    public static void logClickEvent(ClientContent.PhotoPackage photoPackage, ClientContent.LiveQuizPackage liveQuizPackage, String elementName) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        // The action code is the only field that tells this event apart from the one built in
        // logShowEvent.
        elementPackage.action = 567;
        elementPackage.name = elementName;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.photoPackage = photoPackage;
        contentPackage.liveQuizPackage = liveQuizPackage;
        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    }

    public static void logShowEvent(ClientContent.PhotoPackage photoPackage, ClientContent.LiveQuizPackage liveQuizPackage, String elementName) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 568;
        elementPackage.name = elementName;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.photoPackage = photoPackage;
        contentPackage.liveQuizPackage = liveQuizPackage;
        // Show events are passed to logClickEvent as well, with the first argument unchanged, and
        // carry only a different action code.
        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    }
}
