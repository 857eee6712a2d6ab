package com.velbeno.gifshow.log;

import android.app.Activity;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.listener.PageLogger;
import com.velbeno.gifshow.log.page.LogPage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The log side of one activity: the pages it showed (each page once, by its key), the page shown
 * now, and the leave events of its pages, kept until the activity ends.
 */
public final class ActivityRecord {
  final int activityHashCode;
  final String activityName;
  private final PageLogger pageLogger;
  /** The page shown now; before any page is set, the visit this activity was opened from. */
  LogSession session;
  boolean resumed;
  final Map<String, LogSession> pages = new LinkedHashMap<>();
  final Map<String, ClientEvent.EventPackage> eventPackages = new LinkedHashMap<>();

  ActivityRecord(Activity activity, LogSession session, PageLogger pageLogger) {
    this.activityHashCode = activity.hashCode();
    this.activityName = activity.getClass().getName();
    this.session = session;
    this.pageLogger = pageLogger;
  }

  static String pageKey(LogPage page) {
    return page.getCategory() + "/" + page.getPage() + "/" + page.getSubPages() + "/" + page.getParams();
  }

  /**
   * The page becomes the one shown; the one it replaces is left. A page set again keeps its place
   * (its index) but is a new visit. A null page (queued before any page was set) changes nothing.
   */
  void addPage(LogPage page) {
    if (page == null) {
      return;
    }
    LogSession previous = session;
    if (previous != null && pages.containsValue(previous) && !previous.paused) {
      leave(previous);
    }
    String key = pageKey(page);
    LogSession known = pages.get(key);
    int index = known != null ? known.index : pages.size() + 1;
    LogSession next = new LogSession(page, index, previous);
    pages.put(key, next);
    session = next;
    if (resumed) {
      enter(next);
    }
  }

  void onResume() {
    if (session != null && pages.containsValue(session)) {
      enter(session);
    }
  }

  void onPause() {
    if (session != null && pages.containsValue(session) && !session.paused) {
      leave(session);
    }
  }

  private void enter(LogSession visit) {
    visit.onShown();
    pageLogger.onPageEnter(visit);
  }

  private void leave(LogSession visit) {
    visit.onHidden();
    ClientEvent.EventPackage leaveEvent = pageLogger.onPageLeave(visit);
    if (leaveEvent != null) {
      eventPackages.put(pageKey(visit.logPage), leaveEvent);
    }
  }
}
