/*
 * Builds a click element package from the entry name and action type and sends it through
 * ClientLogger. The element type and the first logClickEvent argument are both fixed at 1.
 */
package com.velbeno.gifshow.settings;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.ClientLogger;

public final class ClickEventLogger {
  public static void logClick(String entryName, int actionType) {
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.name = entryName;
    elementPackage.type = 1;
    elementPackage.action = actionType;
    ClientLogger.logClickEvent(1, elementPackage, null);
  }
}
