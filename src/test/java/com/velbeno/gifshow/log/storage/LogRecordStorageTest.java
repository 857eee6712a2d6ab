/*
 * Exercises LogRecordStorage directly on client_log.db. The save policy in force at each insert
 * decides whether the event is kept as normal, kept as delayed or dropped. Failure counts and the
 * first-failure time are kept for each stored event until the event is deleted.
 */
package com.velbeno.gifshow.log.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.packages.nano.ClientLog.ReportEvent;
import com.velbeno.gifshow.log.policy.LogPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogRecordStorageTest {

  /**
   * Builds a report event that holds only a click on the named element, so stored rows can be told
   * apart by that name.
   */
  private static ReportEvent clickOn(String element) {
    ReportEvent event = new ReportEvent();
    event.eventPackage = new ClientEvent.EventPackage();
    event.eventPackage.clickEvent = new ClientEvent.ClickEvent();
    event.eventPackage.clickEvent.elementPackage = new ClientEvent.ElementPackage();
    event.eventPackage.clickEvent.elementPackage.name = element;
    return event;
  }

  @Test
  public void savePolicyDecidesWhereEventsGoAndFailuresAreCounted() throws Exception {
    LogRecordStorage storage = new LogRecordStorage(RuntimeEnvironment.getApplication(), "client_log.db");
    // insert returns the id the stored event later carries as clientIncrementId; under DROP it
    // returns -1.
    long normal = storage.insert(clickOn("follow"));
    storage.setSavePolicy(LogPolicy.Save.DELAY);
    long delayed = storage.insert(clickOn("share"));
    storage.setSavePolicy(LogPolicy.Save.DROP);
    assertEquals(-1, storage.insert(clickOn("like")));

    // Each query sees only its own kind: the DELAY insert is missing from the normal events, and
    // the dropped one from both lists.
    ReportEvent[] normalEvents = storage.queryNormalEvents();
    assertEquals(1, normalEvents.length);
    assertEquals(normal, normalEvents[0].clientIncrementId);
    assertEquals("follow", normalEvents[0].eventPackage.clickEvent.elementPackage.name);
    ReportEvent[] delayedEvents = storage.queryDelayedEvents();
    assertEquals(1, delayedEvents.length);
    assertEquals(delayed, delayedEvents[0].clientIncrementId);

    // The first failure fixes the timestamp; later ones only count.
    storage.incrementFailedCount(normal);
    long firstFail = storage.getFirstFailTimestamp(normal);
    // The 5 ms pause lets a second failure that overwrote the first timestamp show up as a
    // different value.
    Thread.sleep(5);
    storage.incrementFailedCount(normal);
    assertEquals(2, storage.getFailedCount(normal));
    assertEquals(firstFail, storage.getFirstFailTimestamp(normal));

    // Deleting the queried array removes the row itself, so a lookup by its id then finds nothing.
    storage.deleteEvents(normalEvents);
    assertNull(storage.queryEvent(normal));
    assertEquals(0, storage.queryNormalEvents().length);
  }
}
