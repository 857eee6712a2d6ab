package com.velbeno.gifshow.log;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;

/**
 * Page views: entering a page sends a show event for it at once (action 1), with the page it came
 * from; leaving makes the leave event (action 2), which is sent when the activity ends. A visit
 * made while an entry page is set carries it.
 */
final class PageLogger implements com.velbeno.gifshow.log.listener.PageLogger {
  private final LogManagerImpl logManager;

  PageLogger(LogManagerImpl logManager) {
    this.logManager = logManager;
  }

  @Override
  public void onPageEnter(LogSession session) {
    if (logManager.entryPageSet && session.entryPageId == null) {
      session.entryPageId = logManager.entryPage;
      session.entryPageSource = logManager.entrySource;
    }
    logManager.postEventPackage(showEvent(session, 1), false);
  }

  @Override
  public ClientEvent.EventPackage onPageLeave(LogSession session) {
    return showEvent(session, 2);
  }

  private static ClientEvent.EventPackage showEvent(LogSession session, int action) {
    ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
    showEvent.action = action;
    showEvent.subAction = action == 2 ? session.leaveType : 0;
    showEvent.status = session.logPage.getStatus() == null ? 0 : session.logPage.getStatus();
    showEvent.urlPackage = session.getUrlPackage();
    if (session.previousSession != null) {
      showEvent.referUrlPackage = session.previousSession.getUrlPackage();
      showEvent.referElementPackage = session.previousSession.elementPackage;
    }
    showEvent.elementPackage = session.elementPackage;
    showEvent.contentPackage = action == 2 && session.logPage.getContentPackageOnLeave() != null
        ? session.logPage.getContentPackageOnLeave() : session.contentPackage;
    ClientEvent.EventPackage eventPackage = new ClientEvent.EventPackage();
    eventPackage.showEvent = showEvent;
    return eventPackage;
  }
}
