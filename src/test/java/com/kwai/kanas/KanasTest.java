/*
 * Runs the Kanas event logger against an in-process HTTP collector on a loopback port and checks
 * that the page, element and task events it is given are uploaded with their fields and context.
 * The collector decodes each /collect body as an EventList and records it with its query string;
 * every request, the start's settings call included, gets a JSON answer. Events are looked up by
 * category among those on the GAME_DETAIL page, because the app's start logs pages of its own.
 */
package com.kwai.kanas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.applog.EventMessages.Event;
import com.kuaishou.protobuf.applog.EventMessages.EventList;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.KanasAgent;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.Task;
import com.kwai.kanas.location.Location;
import com.kwai.kanas.services.KanasService;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class KanasTest {
  /** Each batch the loopback collector received, with the query it came with. */
  private final List<Object[]> mBatches = new CopyOnWriteArrayList<>();
  private HttpServer mCollector;

  @Before
  public void startCollector() throws Exception {
    // Port 0 picks a free loopback port; a backlog of 0 leaves the system default.
    mCollector = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    mCollector.createContext("/", exchange -> {
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      try (InputStream in = exchange.getRequestBody()) {
        byte[] buffer = new byte[4096];
        // Copies the body in 4 KB chunks until read stops returning data, since it may arrive in
        // several pieces.
        for (int n; (n = in.read(buffer)) > 0; ) {
          body.write(buffer, 0, n);
        }
      }
      // Event batches; the settings request at start is answered too.
      if (exchange.getRequestURI().getPath().endsWith("/collect")) {
        // A body that does not parse as an EventList never reaches mBatches, so the wait below
        // simply runs out.
        try {
          mBatches.add(new Object[] {exchange.getRequestURI().getQuery(),
              MessageNano.mergeFrom(new EventList(), body.toByteArray())});
        } catch (Exception ignored) {
        }
      }
      byte[] answer = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
      // The length is given up front; closing the exchange finishes the answer.
      exchange.sendResponseHeaders(200, answer.length);
      exchange.getResponseBody().write(answer);
      exchange.close();
    });
    mCollector.start();
  }

  @After
  public void stopCollector() {
    mCollector.stop(0);
  }

  @Test
  public void pageElementAndTaskEventsAreStoredAndUploaded() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ServiceController<KanasService> service = Robolectric.buildService(KanasService.class);
    // Robolectric creates no service on a bind, so the service's binder is registered for its
    // component before Kanas binds it.
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, KanasService.class), service.get().onBind(null));
    // The only host is the loopback collector, and the agent fixes user id 42, which the task
    // event must carry.
    KanasConfig config = KanasConfig.builder(app)
        .productName("GAME_ZONE_TEST").platform(1).channel("test").deviceId("device-1")
        .hosts(Arrays.asList("http://127.0.0.1:" + mCollector.getAddress().getPort()))
        .agent(new KanasAgent() {
          @Override public String userId() { return "42"; }
          @Override public String token() { return "token"; }
          @Override public Location location() { return null; }
          @Override public String sid() { return null; }
          @Override public Map<String, String> abTestConfig() { return null; }
        })
        .build();
    // Kanas starts before the service is created; idling the main looper then runs the bind
    // callbacks and posted start work before any event is added.
    Kanas.get().startWithConfig(app, config);
    service.create();
    shadowOf(Looper.getMainLooper()).idle();

    Kanas.get().setCurrentPage(Page.builder().name("GAME_DETAIL").params("game=7").build());
    // The element is flagged realtime; its upload carries type=1 in the query, the periodic one
    // type=0, as checked below.
    Kanas.get().addElementShowEvent(Element.builder().action("CLICK_FOLLOW").realtime(true).build());
    Kanas.get().addTaskEvent(Task.builder().action("SEND_GIFT").status(7).build());

    // The element goes out at once; the page view and the task wait for the first periodic batch
    // (10 s after the service started).
    long deadline = System.currentTimeMillis() + 20000;
    // Polls real time for up to 20 s, which covers the 10 s wait for the first periodic batch; no
    // device clock is moved here.
    while (System.currentTimeMillis() < deadline && (find("page") == null || find("task") == null
        || find("element") == null)) {
      Thread.sleep(100);
    }
    Event page = find("page");
    Event element = find("element");
    Event task = find("task");
    assertEquals("GAME_DETAIL", page.page);
    assertEquals("game=7", page.extra.params);
    assertEquals("CLICK_FOLLOW", element.action);
    assertEquals("GAME_DETAIL", element.page);
    assertEquals("SEND_GIFT", task.action);
    assertEquals(7, task.extra.status);
    assertEquals("42", task.device.userId);
    // The element is stamped with the page set before it, and the task shares the page event's
    // name field.
    assertEquals(page.name, task.name);
    String elementQuery = queryOf("element");
    // The query is the failure message, so a missing type=1 shows what was sent.
    assertTrue(elementQuery, elementQuery.contains("type=1"));
    assertTrue(queryOf("task").contains("type=0"));
    assertEquals("GAME_DETAIL", Kanas.get().getCurrentPageName());
    // Once a day the installed apps go out with the batch.
    boolean installedApps = false;
    // Scans every batch and every event, since the installed apps can come with any event's user
    // info.
    for (Object[] batch : mBatches) {
      for (Event event : ((EventList) batch[1]).events) {
        installedApps |= event.user != null && event.user.installedApps != null
            && event.user.installedApps.packages.length > 0;
      }
    }
    assertTrue(installedApps);
  }

  /** The test's own event of a category (the app's start logs its own pages too). */
  private Event find(String category) {
    Object[] batch = batchOf(category);
    // batchOf packs query, list and event; index 2 is the event.
    return batch == null ? null : (Event) batch[2];
  }

  private String queryOf(String category) {
    // Only called after find has found the category, so the batch is not null here.
    return (String) batchOf(category)[0];
  }

  /**
   * Returns the first match in arrival order as query, EventList and Event, or null while no batch
   * holds one.
   */
  private Object[] batchOf(String category) {
    for (Object[] batch : mBatches) {
      for (Event event : ((EventList) batch[1]).events) {
        if (category.equals(event.category) && "GAME_DETAIL".equals(event.page)) {
          return new Object[] {batch[0], batch[1], event};
        }
      }
    }
    return null;
  }
}
