package com.velbeno.gifshow.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.packages.nano.ClientLog;
import com.velbeno.gifshow.GifshowApplication;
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

import java.util.ArrayList;
import java.util.List;

/**
 * A page view, a click and a task event logged through ClientLogger reach the log service's
 * storage, each on the page shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientLoggerTest {

  @Test
  public void pageViewClickAndTaskEventAreStoredOnTheirPage() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    LogManager logManager = GifshowApplication.getLogManager();
    ServiceController<LogService> service = Robolectric.buildService(LogService.class).create();

    Robolectric.buildActivity(Activity.class).setup();
    logManager.setCurrentPage(LogPage.builder().setPage(30).setCategory(1).build());
    ClientEvent.ElementPackage follow = new ClientEvent.ElementPackage();
    follow.action = 31;
    ClientLogger.logClickEvent("follow", follow);
    ClientLogger.logTaskEvent(LogPackages.ContentEventInfo.of(7, 305));

    List<ClientLog.ReportEvent> stored = new ArrayList<>();
    LogRecordStorage storage = new LogRecordStorage(app, LogManager2.sConfigProvider.getDatabaseName());
    long deadline = SystemClock.uptimeMillis() + 5000;
    while (stored.size() < 3 && SystemClock.uptimeMillis() < deadline) {
      // Until the binder connects, events come to the service as start intents.
      Intent started;
      while ((started = shadowOf(app).getNextStartedService()) != null) {
        service.get().onStartCommand(started, 0, 1);
      }
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
      stored.clear();
      for (ClientLog.ReportEvent event : storage.queryNormalEvents()) {
        stored.add(event);
      }
    }
    assertEquals(3, stored.size());

    ClientEvent.ShowEvent pageView = stored.get(0).eventPackage.showEvent;
    assertNotNull(pageView);
    assertEquals(1, pageView.action);
    assertEquals(30, pageView.urlPackage.page);

    ClientEvent.ClickEvent click = stored.get(1).eventPackage.clickEvent;
    assertEquals("follow", click.elementPackage.name);
    assertEquals(31, click.elementPackage.action);
    assertEquals(30, click.urlPackage.page);

    ClientEvent.TaskEvent task = stored.get(2).eventPackage.taskEvent;
    assertEquals(305, task.action);
    assertEquals(7, task.status);
    assertEquals(30, task.urlPackage.page);
  }
}
