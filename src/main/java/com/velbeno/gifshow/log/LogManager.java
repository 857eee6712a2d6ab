/*
 * Declares the client log API that pages and features call. It covers page tracking (entry page,
 * current page, key and destroyed activities), whether the log service is bound and active, and
 * one method per event kind, several of them with an urgent flag. LogManagerImpl implements it by
 * wrapping each event with shared app, device and network data and passing it to the log service.
 */
package com.velbeno.gifshow.log;

import android.app.Activity;
import android.os.RemoteException;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.packages.nano.ClientLog;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.log.page.LogPage;

/**
 * The app's client log: pages, clicks, shows, tasks and stats go through here to the log service,
 * which stores and uploads them.
 */
public interface LogManager {

  /**
   * Told of each event the log service accepted.
   */
  interface EventAddedListener {
    void onEventAddedListener(ClientLog.ReportEvent reportEvent);
  }

  void setEntryPage(String page);

  /**
   * LogManagerImpl throws when the page or category is 0.
   */
  void setCurrentPage(LogPage logPage);

  LogSession getCurrentSession();

  void notifyBeforePageCreate();

  void markKeyPage(Activity activity);

  void markPageDestroyed(Activity activity);

  boolean isServiceActive() throws RemoteException;

  void setEventAddedListener(EventAddedListener eventAddedListener);

  FragmentRegistry getCurrentFragmentRegistry();

  void logStatEvent(ClientStat.StatPackage statPackage);

  /**
   * The urgent flag is passed to the service as its force flag.
   */
  void logStatEvent(ClientStat.StatPackage statPackage, boolean urgent);

  void logLaunchEvent(ClientEvent.LaunchEvent launchEvent);

  void logShareEvent(ClientEvent.ShareEvent shareEvent);

  void logTaskEvent(LogPackages.ContentEventInfo eventInfo);

  void logCustomEvent(String category, String value);

  void logSearchEvent(LogPackages.SearchLogInfo info);

  void logClickEvent(ClientEvent.ClickEvent clickEvent);

  void logClickEvent(ClientEvent.ClickEvent clickEvent, boolean urgent);

  void logExceptionEvent(ClientEvent.ExceptionEvent exceptionEvent);

  void logFixAppEvent(int action, int status, String message);

  void logShowEvent(ClientEvent.ShowEvent showEvent);

  void logShowEvent(ClientEvent.ShowEvent showEvent, boolean urgent);
}
