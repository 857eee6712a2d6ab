/*
 * Checks how the log reporter uploads stored events through a sender stub that records each
 * batch's size and id, and that can be made to fail. setUp points RxJava's computation scheduler
 * at a TestScheduler, so the reporter's timed waits stand still until a test advances that clock.
 * It also builds a config with a fixed agent and opens a local log database, which store fills.
 * Each test calls reportLogs, then watches the recorded sends, the reporter's reporting flag and
 * what is left in the database.
 */
package com.kwai.kanas.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kuaishou.protobuf.applog.EventMessages.Event;
import com.kwai.kanas.interfaces.KanasAgent;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.location.Location;
import com.kwai.kanas.storage.LogDatabase;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogReporterTest {
  /**
   * Each entry is {number of events in the batch, id passed to the sender}. It is copy-on-write
   * because the test iterates it while sends may be added from another thread.
   */
  private final List<long[]> mSends = new CopyOnWriteArrayList<>();
  private final TestScheduler mTime = new TestScheduler();
  private LogDatabase mDatabase;
  /**
   * Volatile, so a change made on the test thread is seen by the sender lambda wherever it runs.
   */
  private volatile boolean mCollectorDown;
  private LogReporter mReporter;

  @Before
  public void setUp() {
    // Every request for the computation scheduler returns mTime; tearDown's reset undoes this so
    // later tests get real schedulers.
    RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mTime);
    Application app = RuntimeEnvironment.getApplication();
    KanasConfig config = KanasConfig.builder(app).productName("TEST").platform(1).channel("test")
        .deviceId("device-1").hosts(Arrays.asList("127.0.0.1:1"))
        .agent(new KanasAgent() {
          @Override public String userId() { return "1"; }
          @Override public String token() { return ""; }
          @Override public Location location() { return null; }
          @Override public String sid() { return null; }
          @Override public Map<String, String> abTestConfig() { return null; }
        }).build();
    mDatabase = new LogDatabase(app, "kanas-test-db");
    // The sender records before it throws, so failed attempts are counted as sends too.
    mReporter = new LogReporter(app, config, mDatabase, (events, crid, type) -> {
      mSends.add(new long[] {events.events.length, crid});
      if (mCollectorDown) {
        throw new IOException("collector down");
      }
    });
  }

  @After
  public void tearDown() {
    RxJavaPlugins.reset();
  }

  private Event[] store(int count) {
    for (int i = 0; i < count; i++) {
      Event event = new Event();
      event.action = "e" + i;
      mDatabase.insert(event, 0);
    }
    // Reads back up to batchSize stored events, including any stored by earlier calls, in the
    // database's order.
    return mDatabase.queryLogs(mReporter.batchSize);
  }

  @Test
  public void aSmallBatchWaitsUnlessForcedAndAnUploadedBatchLeavesTheStore() throws Exception {
    Event[] events = store(3);
    // Three events without force: the sleep gives a send time to happen, and none may happen.
    mReporter.reportLogs(events, false);
    Thread.sleep(200);
    assertTrue(mSends.isEmpty());

    mReporter.reportLogs(events, true);
    // Polls up to 200 times at 20 ms (about 4 s) until the reporter is idle and the database is
    // empty.
    for (int i = 0; i < 200 && (mReporter.reporting || mDatabase.queryLogs(10).length > 0); i++) {
      Thread.sleep(20);
    }
    assertEquals(1, mSends.size());
    assertEquals(3, mSends.get(0)[0]);
    // An uploaded batch is deleted from the store.
    assertEquals(0, mDatabase.queryLogs(10).length);
    assertFalse(mReporter.reporting);
  }

  @Test
  public void aFailedBatchIsRetriedThreeTimesWithTheSameIdThenWaitsAgain() throws Exception {
    mCollectorDown = true;
    Event[] events = store(2);
    mReporter.reportLogs(events, true);
    // While a batch is out, another report is dropped.
    mReporter.reportLogs(store(1), true);
    // Waits of 4, 8 and 16 seconds before the three retries.
    for (int i = 0; i < 400 && mReporter.reporting; i++) {
      // Each step moves the test clock one second and sleeps so the due retry can run; 400 steps
      // bound the wait.
      mTime.advanceTimeBy(1, TimeUnit.SECONDS);
      Thread.sleep(20);
    }
    assertFalse(mReporter.reporting);
    // One first attempt plus three retries makes four sends, each of the same two-event batch.
    assertEquals(4, mSends.size());
    List<Long> ids = new ArrayList<>();
    for (long[] send : mSends) {
      assertEquals(2, send[0]);
      ids.add(send[1]);
    }
    // All four sends carry the first send's id.
    assertEquals(Arrays.asList(ids.get(0), ids.get(0), ids.get(0), ids.get(0)), ids);
    // The failed batch waits again, ahead of the event stored later.
    Event[] left = mDatabase.queryLogs(10);
    // Three events are left: e0 and e1 of the failed batch, plus the e0 from the second store
    // call, so the failed batch's e1 sits at index 1.
    assertEquals(3, left.length);
    assertEquals("e1", left[1].action);
  }
}
