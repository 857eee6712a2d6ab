package com.velbeno.gifshow.message.log;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.utility.StringUtils;

/**
 * Client log events of the message screens: a click on an element of a chat, group or user page
 * (the action id names the element, the target is the user or group it concerns) and the outcome
 * of a message send.
 */
public final class MessageLogger {
    private MessageLogger() {
    }

    /** A click with the given action on a message page about the given user or group. */
    public static void logClickEvent(int action, String targetId) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = action;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.userPackage = new ClientContent.UserPackage();
        contentPackage.userPackage.identity = StringUtils.emptyIfNull(targetId);
        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    }

    public static void logSendSuccess(long clientSeq) {
        ClientLogger.logCustomEvent("message_send_success", String.valueOf(clientSeq));
    }

    public static void logSendFailure(long clientSeq, int errorCode) {
        ClientLogger.logCustomEvent("message_send_failure", clientSeq + "," + errorCode);
    }
}
