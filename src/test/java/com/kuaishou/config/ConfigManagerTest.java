/*
 * Robolectric tests of the egid fetch run by ConfigManager$1. They run against a local HTTP server
 * on a free loopback port that counts requests and answers with a fixed JSON body. Before each
 * test the server's URL goes into SdkSettings. Each test sets mainProcessState to pick main or
 * other process, and teardown resets it. The listener records each callback as a string, so the
 * asserts check both the order and the number of callbacks.
 */
package com.kuaishou.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.kuaishou.config.core.device.settings.SdkSettings;
import com.kuaishou.config.core.support.cache.CacheStore;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
  private HttpServer mServer;
  private final AtomicInteger mRequests = new AtomicInteger();

  @Before
  public void startServer() throws Exception {
    // Port 0 lets the system choose a free port; it is read back from getAddress to build the URL.
    mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    mServer.createContext("/", exchange -> {
      // Counting requests lets a test prove that nothing reached the server.
      mRequests.incrementAndGet();
      byte[] body = "{\"egid\":\"unused\"}".getBytes("UTF-8");
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    mServer.start();
    SdkSettings.Holder.INSTANCE.serverUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/egid";
  }

  @After
  public void stopServer() {
    mServer.stop(0);
    ConfigManager.mainProcessState = -1; // as in a new process: the next start looks its process up again
  }

  /** The egid fetch: with the SDK's keys hidden the report can't be encrypted, so nothing is sent. */
  @Test
  public void fetchFailsWithoutKeysAndFallsBackToTheCachedEgid() {
    Application app = RuntimeEnvironment.getApplication();
    // 1 marks this as the main process, so the fetch is not refused for that reason.
    ConfigManager.mainProcessState = 1;
    List<String> events = new ArrayList<>();
    ResultListener listener = new ResultListener() {
      @Override public void onResult(String egid) {
        events.add("result " + egid);
      }

      @Override public void onFailure(int code, String message) {
        events.add("failure " + code + " " + message);
      }
    };

    // run() is called on the test thread, so the listener has been called by the time the asserts
    // run.
    new ConfigManager$1(ConfigManager.getInstance(), app, listener, "GAME_ZONE").run();
    // Code -2 carries the exception text; the request count of 0 shows the fetch failed before any
    // request was sent.
    assertEquals("failure -2 java.lang.ArithmeticException: / by zero", events.get(0));
    assertEquals(0, mRequests.get());

    // A failed fetch answers with the egid kept from an earlier success.
    String cached = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";
    // Saving an egid makes the same failing fetch answer with it as a result instead of a failure.
    CacheStore.getInstance(app).save(cached, "older device info");
    new ConfigManager$1(ConfigManager.getInstance(), app, listener, "GAME_ZONE").run();
    assertEquals("result " + cached, events.get(1));
    // Exactly two events: the second run reports only the cached egid, with no failure beside it.
    assertEquals(2, events.size());
  }

  @Test
  public void fetchIsRefusedOutsideTheMainProcess() {
    // 0 marks a process other than the main one.
    ConfigManager.mainProcessState = 0;
    List<String> events = new ArrayList<>();
    new ConfigManager$1(ConfigManager.getInstance(), RuntimeEnvironment.getApplication(), new ResultListener() {
      @Override public void onResult(String egid) {
        events.add(egid);
      }

      @Override public void onFailure(int code, String message) {
        events.add(code + " " + message);
      }
    }, "GAME_ZONE").run();
    // The listener gets only this failure, code -6, and never a result.
    assertEquals("[-6 Limited in main process!]", events.toString());
  }
}
