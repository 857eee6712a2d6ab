/*
 * Static helpers that log photo click events. The two shortcuts set a fixed action code and a
 * status of 1 for true or 0 for false. logElementPackage then names the element by photo id and
 * sends it through ClientLogger.
 */
package com.velbeno.gifshow.homepage;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.ClientLogger;

public final class PhotoLogHelper {
  public static void logPhotoStatus(QPhoto photo, boolean status) {
    ClientEvent.ElementPackage elementPackage =
      new ClientEvent.ElementPackage();
    elementPackage.action = 30572;
    elementPackage.status = status ? 1 : 0;
    logElementPackage(photo, elementPackage);
  }

  public static void logPhotoAction(QPhoto photo, boolean hasPlayed) {
    ClientEvent.ElementPackage elementPackage =
      new ClientEvent.ElementPackage();
    elementPackage.action = 30570;
    elementPackage.status = hasPlayed ? 1 : 0;
    logElementPackage(photo, elementPackage);
  }

  public static void logElementPackage(QPhoto photo,
    ClientEvent.ElementPackage elementPackage) {
    // Overwrites any name already set on the package.
    elementPackage.name = photo.getPhotoId();
    ClientLogger.logClickEvent(1, elementPackage, null);
  }
}
