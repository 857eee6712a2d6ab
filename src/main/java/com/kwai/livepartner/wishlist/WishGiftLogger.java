/*
 * Builds and sends a show event for one wish. The page, action, content type and event type are
 * fixed codes, and the wish id is set as the photo package identity.
 */
package com.kwai.livepartner.wishlist;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.ClientLogger;

public final class WishGiftLogger {
  public static void logWishShow(String wishId) {
    ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
    urlPackage.page = 216;

    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.action = 1474;

    ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
    photoPackage.type = 2;
    photoPackage.identity = wishId;

    ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
    contentPackage.photoPackage = photoPackage;

    ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
    showEvent.type = 9;
    showEvent.elementPackage = elementPackage;
    showEvent.contentPackage = contentPackage;

    // Each call builds fresh packages and hands them straight to ClientLogger.
    ClientLogger.logShowEvent(urlPackage, showEvent);
  }
}
