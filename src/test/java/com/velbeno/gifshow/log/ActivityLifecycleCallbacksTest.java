/*
 * Checks that ActivityLifecycleCallbacks, once registered on the application, passes each page
 * entered in a resumed activity to its page logger at once, but reports the leave events only when
 * the activity ends. The test logger records the sessions it enters and builds a show event from
 * each session it leaves. The callbacks' reporting hook is wired to a list, so the number, order
 * and content of the reports can be checked.
 */
package com.velbeno.gifshow.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.page.LogPage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleCallbacksTest {

  @Test
  public void pageViewsGoOutOnEnterAndLeaveEventsWhenTheActivityEnds() {
    // entered holds the sessions given to onPageEnter; reported holds whatever the callbacks pass
    // to their reporting hook, the third constructor argument.
    final List<LogSession> entered = new ArrayList<>();
    final List<ClientEvent.EventPackage> reported = new ArrayList<>();
    com.velbeno.gifshow.log.listener.PageLogger pageLogger = new com.velbeno.gifshow.log.listener.PageLogger() {
      @Override
      public void onPageEnter(LogSession session) {
        entered.add(session);
      }

      @Override
      public ClientEvent.EventPackage onPageLeave(LogSession session) {
        // The leave event carries the session's url package, so the checks after destroy can tell
        // which page each report came from.
        ClientEvent.EventPackage leave = new ClientEvent.EventPackage();
        leave.showEvent = new ClientEvent.ShowEvent();
        leave.showEvent.urlPackage = session.getUrlPackage();
        return leave;
      }
    };
    // Only the logger and the reporting hook matter here; the other four arguments are empty
    // lambdas.
    ActivityLifecycleCallbacks callbacks = new ActivityLifecycleCallbacks(pageLogger, () -> { },
        reported::add, () -> { }, () -> { }, () -> { });
    Application app = RuntimeEnvironment.getApplication();
    app.registerActivityLifecycleCallbacks(callbacks);

    // setup() drives the activity to resumed, so the callbacks already track it when the pages are
    // added.
    ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    // What LogManagerImpl.setCurrentPage does once the activity is resumed.
    callbacks.currentPage.addPage(LogPage.builder().setPage(7).setCategory(1).setParams("game=1").build());
    callbacks.currentPage.addPage(LogPage.builder().setPage(9).setCategory(1).build());

    // Two pages added means two entries; page 9 is current with pageSeq 2, and it keeps page 7's
    // session as previousSession.
    assertEquals(2, entered.size());
    assertEquals(9, callbacks.getCurrentPage().getUrlPackage().page);
    assertEquals(2, callbacks.getCurrentPage().getUrlPackage().pageSeq);
    assertEquals(7, callbacks.getCurrentPage().previousSession.getUrlPackage().page);
    assertTrue(reported.isEmpty());

    // Ending the activity reports both leaves in the order they were entered: page 7 first, with
    // its "game=1" params kept, then page 9.
    controller.pause().stop().destroy();
    assertEquals(2, reported.size());
    assertEquals(7, reported.get(0).showEvent.urlPackage.page);
    assertEquals("game=1", reported.get(0).showEvent.urlPackage.params);
    assertEquals(9, reported.get(1).showEvent.urlPackage.page);
    // Unregistering keeps these callbacks off any later activity lifecycle in the same
    // application.
    app.unregisterActivityLifecycleCallbacks(callbacks);
  }
}
