package com.velbeno.gifshow.log;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.stat.event.StatEvent;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.log.page.LogPage;

/**
 * The static face of the client log: screens build their event from a type, an element and a
 * content package and hand it to the app's log manager, which adds the current page and stores and
 * uploads it. Events left without a page get the page shown now.
 */
public final class ClientLogger {

  private ClientLogger() {
  }

  private static LogManager logManager() {
    return GifshowApplication.getLogManager();
  }

  public static void logClickEvent(int type, ClientEvent.ElementPackage elementPackage,
      ClientContent.ContentPackage contentPackage) {
    logClickEvent((ClientEvent.UrlPackage) null, null, type, elementPackage, contentPackage);
  }

  /** The name, when given, names the element (a null element gets a new one). */
  public static void logClickEvent(String name, ClientEvent.ElementPackage elementPackage) {
    logClickEvent((ClientEvent.UrlPackage) null, name, 1, elementPackage, null);
  }

  /** A click on the view, named by its id name. */
  public static void logClickEvent(View view) {
    logClickEvent(buildElementPackage(null, 0, view).name, (ClientEvent.ElementPackage) null);
  }

  public static void logClickEvent(String name, ClientEvent.ElementPackage elementPackage,
      ClientContent.ContentPackage contentPackage) {
    logClickEvent((ClientEvent.UrlPackage) null, name, 1, elementPackage, contentPackage);
  }

  public static void logClickEvent(int type, String name, ClientEvent.ElementPackage elementPackage,
      ClientContent.ContentPackage contentPackage) {
    logClickEvent((ClientEvent.UrlPackage) null, name, type, elementPackage, contentPackage);
  }

  /** A click on the given page instead of the page shown now. */
  public static void logClickEvent(ClientEvent.UrlPackage urlPackage, String name,
      ClientEvent.ElementPackage elementPackage, ClientContent.ContentPackage contentPackage) {
    logClickEvent(urlPackage, name, 1, elementPackage, contentPackage);
  }

  private static void logClickEvent(ClientEvent.UrlPackage urlPackage, String name, int type,
      ClientEvent.ElementPackage elementPackage, ClientContent.ContentPackage contentPackage) {
    ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
    clickEvent.type = type;
    clickEvent.urlPackage = urlPackage;
    clickEvent.elementPackage = named(elementPackage, name);
    clickEvent.contentPackage = contentPackage;
    logManager().logClickEvent(clickEvent);
  }

  public static void logShowEvent(int type, ClientEvent.ElementPackage elementPackage,
      ClientContent.ContentPackage contentPackage) {
    ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
    showEvent.type = type;
    showEvent.elementPackage = elementPackage;
    showEvent.contentPackage = contentPackage;
    logManager().logShowEvent(showEvent);
  }

  public static void logShowEvent(ClientEvent.ShowEvent showEvent) {
    logManager().logShowEvent(showEvent);
  }

  public static void logShowEvent(ClientEvent.UrlPackage urlPackage, ClientEvent.ShowEvent showEvent) {
    showEvent.urlPackage = urlPackage;
    logManager().logShowEvent(showEvent);
  }

  public static void logTaskEvent(LogPackages.ContentEventInfo eventInfo) {
    logManager().logTaskEvent(eventInfo);
  }

  public static void logCustomEvent(String category, String value) {
    logManager().logCustomEvent(category, value);
  }

  public static void logStatEvent(ClientStat.StatPackage statPackage) {
    logManager().logStatEvent(statPackage);
  }

  public static void logStatEvent(ClientStat.StatPackage statPackage, boolean urgent) {
    logManager().logStatEvent(statPackage, urgent);
  }

  public static void logFixAppEvent(int action, int status, String message) {
    logManager().logFixAppEvent(action, status, message);
  }

  public static void logShareEvent(ClientEvent.ShareEvent shareEvent) {
    logManager().logShareEvent(shareEvent);
  }

  /** Tells the log service a page is about to be created, before an activity starts. */
  public static void logActivityStart(Context context) {
    logManager().notifyBeforePageCreate();
  }

  /** The page shown now, or null before any page. */
  public static ClientEvent.UrlPackage getCurrentUrlPackage() {
    LogSession session = logManager().getCurrentSession();
    return session == null ? null : session.getUrlPackage();
  }

  /** The page the one shown now was opened from, or null. */
  public static ClientEvent.UrlPackage getReferUrlPackage() {
    LogSession session = logManager().getCurrentSession();
    return session == null || session.previousSession == null ? null
        : session.previousSession.getUrlPackage();
  }

  /** The element last clicked on the page the one shown now was opened from, or null. */
  public static ClientEvent.ElementPackage getReferElementPackage() {
    LogSession session = logManager().getCurrentSession();
    return session == null || session.previousSession == null ? null
        : session.previousSession.elementPackage;
  }

  /** How the page shown now is left (e.g. back, swipe); its leave event carries it. */
  public static void setPageLeaveType(int leaveType) {
    LogSession session = logManager().getCurrentSession();
    if (session != null) {
      session.leaveType = leaveType;
    }
  }

  /** An element named by the caller, or by the view's id name when no name is given. */
  public static ClientEvent.ElementPackage buildElementPackage(String name, int index, View view) {
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.name = TextUtils.isEmpty(name) ? getElementName(view) : name;
    elementPackage.index = index;
    return elementPackage;
  }

  /** The view's id name, or "" for a view without an id. */
  public static String getElementName(View view) {
    if (view == null || view.getId() == View.NO_ID) {
      return "";
    }
    try {
      return view.getResources().getResourceEntryName(view.getId());
    } catch (Exception e) {
      return "";
    }
  }

  private static ClientEvent.ElementPackage named(ClientEvent.ElementPackage elementPackage, String name) {
    if (TextUtils.isEmpty(name)) {
      return elementPackage;
    }
    ClientEvent.ElementPackage named = elementPackage == null ? new ClientEvent.ElementPackage() : elementPackage;
    named.name = name;
    return named;
  }

  /**
   * A page event for a page that logs itself (a dialog page): its source is the page id, with its
   * category, content and name.
   */
  public static LogPage.PageBuilder newPageEventBuilder(PageLifecycleListener page) {
    return LogPage.builder()
        .setPage(Integer.valueOf(page.getPageSource()))
        .setCategory(Integer.valueOf(page.getPageCategory()))
        .setContentPackage(page.getContentPackage())
        .setExtraName(page.getPageName());
  }

  /** The page under a dismissed dialog page is the current page again. */
  public static void onDialogDismissed() {
    LogSession session = logManager().getCurrentSession();
    if (session != null && session.previousSession != null) {
      logManager().setCurrentPage(session.previousSession.logPage);
    }
  }

  /** A statistic with no package of its own goes out as a custom event under "stat_event". */
  public static void logEvent(StatEvent statEvent) {
    logCustomEvent("stat_event", statEvent.toString());
  }
}
