/*
 * Builds element packages for the on/off switch and sends them to ClientLogger, as a click event
 * from logClick or a show event from logView.
 */
package com.velbeno.gifshow.settings.live;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.utility.StringUtils;

public final class SwitchLogger {
    public static void logClick(String name, int index, boolean isOn) {
        ClientEvent.ElementPackage pkg = new ClientEvent.ElementPackage();
        pkg.type = 1;
        pkg.index = index;
        pkg.name = StringUtils.emptyIfNull(name);
        // Both methods map the switch state the same way: status 1 when on and 2 when off.
        pkg.status = !isOn ? 2 : 1;
        pkg.value = 1.0d;
        pkg.action = 30518;
        ClientLogger.logClickEvent(3, pkg, new ClientContent.ContentPackage());
    }

    public static void logView(String name, int index, boolean isOn) {
        ClientContent.ContentPackage pkg = new ClientContent.ContentPackage();
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.name = StringUtils.emptyIfNull(name);
        elementPackage.index = index;
        elementPackage.status = isOn ? 1 : 2;
        elementPackage.value = 1.0d;
        elementPackage.type = 1;
        // The two methods differ only in the action code and in the logger call with its first
        // argument, and both send a new empty content package.
        elementPackage.action = 30520;
        ClientLogger.logShowEvent(1, elementPackage, pkg);
    }
}
