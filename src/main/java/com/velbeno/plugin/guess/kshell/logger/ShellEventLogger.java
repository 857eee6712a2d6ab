package com.velbeno.plugin.guess.kshell.logger;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.ClientLogger;

/**
 * Click events of the shell guess sheet (rule, record, intro, amount input), by action number.
 */
public final class ShellEventLogger {

    private ShellEventLogger() {
    }

    public static void logEvent(int action) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = action;
        ClientLogger.logClickEvent(1, elementPackage, null);
    }
}
