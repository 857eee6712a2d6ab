/*
 * Drives ClientLogger end to end: with an about page open and current log page 30 set, it logs a
 * click and a task event, then polls the log service's record storage until a page view, the click
 * and the task event all show up, each stamped with page 30. The service is only created, never
 * bound, so each pass hands every start intent the app sent to onStartCommand by hand and idles
 * the main looper so that posted work runs. After the page is finished, the same loop polls the
 * clientLogs the test server received for the follow click.
 */
package com.velbeno.gifshow.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.packages.nano.ClientLog;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.settings.AboutUsActivity;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.log.page.LogPage;
import com.velbeno.gifshow.log.service.LogService;
import com.velbeno.gifshow.log.storage.LogRecordStorage;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;


/**
 * A page view, a click and a task event logged through ClientLogger reach the log service's
 * storage, each on the page shown, and closing the last page uploads them to the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientLoggerTest {

  @Test
  public void pageViewClickAndTaskEventAreStoredOnTheirPage() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    LogManager logManager = GifshowApplication.getLogManager();
    TestApi api = TestApi.start(app);
    ServiceController<LogService> service = Robolectric.buildService(LogService.class).create();

    Activity page = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
    // Setting page 30 produces the page view looked for below (a show event with action 1) and is
    // the page the click and the task event are stamped with.
    logManager.setCurrentPage(LogPage.builder().setPage(30).setCategory(1).build());
    ClientEvent.ElementPackage follow = new ClientEvent.ElementPackage();
    // Action 31 is checked on the stored click, which shows the element package arrives with its
    // fields.
    follow.action = 31;
    ClientLogger.logClickEvent("follow", follow);
    // The stored task event is found by action 305, and its status must then be 7.
    ClientLogger.logTaskEvent(LogPackages.ContentEventInfo.of(7, 305));

    // A second storage object on the same database name reads what the service wrote.
    LogRecordStorage storage = new LogRecordStorage(app, LogManagerImpl.sConfigProvider.getDatabaseName());
    ClientEvent.ShowEvent pageView = null;
    ClientEvent.ClickEvent click = null;
    ClientEvent.TaskEvent task = null;
    // Real time: the log threads run for real while the main looper is paused.
    long deadline = System.currentTimeMillis() + 5000;
    // Stops when all three are found or after five seconds; the null checks after the loop turn a
    // timeout into a failure.
    while ((pageView == null || click == null || task == null) && System.currentTimeMillis() < deadline) {
      // Until the binder connects, events come to the service as start intents.
      Intent started;
      while ((started = shadowOf(app).getNextStartedService()) != null) {
        service.get().onStartCommand(started, 0, 1);
      }
      // Idling runs the work posted to the main looper; the short sleep gives the log threads time
      // to write.
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
      // Other parts of the app may log too; the three events are picked out by what they carry.
      for (ClientLog.ReportEvent event : storage.queryNormalEvents()) {
        ClientEvent.EventPackage eventPackage = event.eventPackage;
        if (eventPackage == null) {
          continue; // a stat event
        }
        // A show event counts only with action 1 on page 30; the click is matched by its element
        // name and the task by its action.
        if (eventPackage.showEvent != null && eventPackage.showEvent.action == 1
            && eventPackage.showEvent.urlPackage != null && eventPackage.showEvent.urlPackage.page == 30) {
          pageView = eventPackage.showEvent;
        } else if (eventPackage.clickEvent != null && eventPackage.clickEvent.elementPackage != null
            && "follow".equals(eventPackage.clickEvent.elementPackage.name)) {
          click = eventPackage.clickEvent;
        } else if (eventPackage.taskEvent != null && eventPackage.taskEvent.action == 305) {
          task = eventPackage.taskEvent;
        }
      }
    }
    assertNotNull(pageView);
    assertNotNull(click);
    assertNotNull(task);

    assertEquals(31, click.elementPackage.action);
    assertEquals(30, click.urlPackage.page);
    assertEquals(7, task.status);
    assertEquals(30, task.urlPackage.page);

    page.finish();
    deadline = System.currentTimeMillis() + 5000;
    boolean uploaded = false;
    // The upload is polled for in the same way, again for at most five seconds.
    while (!uploaded && System.currentTimeMillis() < deadline) {
      Intent started;
      while ((started = shadowOf(app).getNextStartedService()) != null) {
        service.get().onStartCommand(started, 0, 1);
      }
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
      for (ClientLog.ReportEvent event : api.server.clientLogs) {
        // The |= keeps uploaded true once any received log holds the follow click.
        uploaded |= event.eventPackage != null && event.eventPackage.clickEvent != null
            && "follow".equals(event.eventPackage.clickEvent.elementPackage.name);
      }
    }
    // The server is stopped before this assertion, so a failed upload still leaves it shut down.
    api.stop();
    assertTrue(uploaded);
  }
}
