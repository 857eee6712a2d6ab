package com.velbeno.gifshow.log;

import android.os.SystemClock;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.page.LogPage;

/**
 * One visit of a page: the page as the app set it, its place among the pages of its activity, the
 * visit before it (the referring page), the element last clicked and the content shown on it, and
 * how long it was shown.
 */
public final class LogSession {
  final LogPage logPage;
  public final Integer page;
  final int index;
  final LogSession previousSession;
  /** Where the user entered the app from, when the app set it for this visit. */
  String entryPageId;
  String entryPageSource;
  ClientEvent.ElementPackage elementPackage;
  ClientContent.ContentPackage contentPackage;
  boolean paused;
  /** How the page is left (ClientLogger.setPageLeaveType); its leave event carries it. */
  int leaveType;
  long enterTime = -1;
  long shownMs;

  LogSession(LogPage logPage, int index, LogSession previousSession) {
    this.logPage = logPage;
    this.page = logPage.getPage();
    this.index = index;
    this.previousSession = previousSession;
    this.elementPackage = logPage.getElementPackage();
    this.contentPackage = logPage.getContentPackage();
  }

  public ClientEvent.UrlPackage getUrlPackage() {
    ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
    urlPackage.page = logPage.getPage();
    urlPackage.category = logPage.getCategory();
    urlPackage.params = logPage.getParams() == null ? "" : logPage.getParams();
    urlPackage.subPages = logPage.getSubPages() == null ? "" : logPage.getSubPages();
    urlPackage.pageSeq = index;
    urlPackage.entryPageId = entryPageId == null ? "" : entryPageId;
    urlPackage.entryPageSource = entryPageSource == null ? "" : entryPageSource;
    return urlPackage;
  }

  void onShown() {
    paused = false;
    enterTime = SystemClock.elapsedRealtime();
  }

  void onHidden() {
    paused = true;
    if (enterTime >= 0) {
      shownMs += SystemClock.elapsedRealtime() - enterTime;
      enterTime = -1;
    }
  }
}
