/*
 * Drives the service starts that the app queues under Robolectric until a custom event keyed
 * "getEGidFailed" appears in the log database, then checks that event's value. The condition
 * handed to Screens.await feeds each queued service intent to one created LogService, then scans
 * the normal events stored under the configured database name. The one-element array lets the
 * lambda hand the found event back to the final assertion.
 */
package com.kuaishou.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.packages.nano.ClientLog;
import com.velbeno.gifshow.log.LogManagerImpl;
import com.velbeno.gifshow.log.service.LogService;
import com.velbeno.gifshow.log.storage.LogRecordStorage;
import com.velbeno.gifshow.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The start's device fingerprint request: with the SDK's keys hidden the device report can't be
 * encrypted, so the request fails before anything is sent, and the start logs the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFingerprintStartTest {

  @Test
  public void theStartsEgidRequestFailsOnTheHiddenKeysAndIsLogged() {
    Application app = RuntimeEnvironment.getApplication();
    // The service is created once and kept, so every intent drained below reaches this same
    // instance through onStartCommand.
    ServiceController<LogService> service = Robolectric.buildService(LogService.class).create();
    LogRecordStorage storage = new LogRecordStorage(app, LogManagerImpl.sConfigProvider.getDatabaseName());
    ClientEvent.CustomEvent[] failure = new ClientEvent.CustomEvent[1];
    Screens.await("the egid failure in the log", () -> {
      Intent started;
      // Each check drains the intents queued since the previous check; getNextStartedService
      // consumes them, so none is delivered twice.
      while ((started = shadowOf(app).getNextStartedService()) != null) {
        service.get().onStartCommand(started, 0, 1);
      }
      // If several matching events are stored, the last one scanned is kept.
      for (ClientLog.ReportEvent event : storage.queryNormalEvents()) {
        if (event.eventPackage != null && event.eventPackage.customEvent != null
            && "getEGidFailed".equals(event.eventPackage.customEvent.key)) {
          failure[0] = event.eventPackage.customEvent;
        }
      }
      return failure[0] != null;
    });
    assertEquals("errorCode=-2&errorMessage=java.lang.ArithmeticException: / by zero", failure[0].value);
  }
}
