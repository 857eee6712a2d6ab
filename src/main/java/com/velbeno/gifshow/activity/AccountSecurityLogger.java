package com.velbeno.gifshow.activity;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.TrustDeviceInfo;

/**
 * Click logs of the account security page. It also remembers the protection switch's last known
 * state (1 on, -1 off, 0 unknown), which error logs report.
 */
final class AccountSecurityLogger {
    private static int sTrustState;

    private AccountSecurityLogger() {
    }

    static void logTrustState(int state) {
        sTrustState = state;
    }

    static int getTrustState() {
        return sTrustState;
    }

    static void logAction(int action) {
        logAction(action, 0);
    }

    /** A click: action is the element, type the click type; status carries the switch state. */
    static void logAction(int action, int type) {
        log(action, type, null, sTrustState);
    }

    static void logActionError(int action, int type, Throwable throwable) {
        log(action, type, throwable == null ? null : throwable.getMessage(), sTrustState);
    }

    /** An action on one trusted device (rename, delete): the device id and its old name. */
    static void logTrustDeviceAction(int action, String oldName, TrustDeviceInfo device) {
        String params = device == null ? oldName : device.mId + (oldName == null ? "" : "," + oldName);
        log(action, 1, params, sTrustState);
    }

    private static void log(int action, int type, String params, int status) {
        ClientEvent.ElementPackage element = new ClientEvent.ElementPackage();
        element.action = action;
        element.type = type;
        element.status = status;
        if (params != null) {
            element.name = params;
        }
        ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
        clickEvent.elementPackage = element;
        clickEvent.type = 1;
        GifshowApplication.getLogManager().logClickEvent(clickEvent);
    }
}
