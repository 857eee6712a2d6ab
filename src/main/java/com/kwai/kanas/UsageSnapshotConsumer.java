/*
 * Saves a running app-usage snapshot each time the consumer receives an item. The time since
 * sessionStartTime is added to the duration already stored in preferences, and the start time
 * moves to now. An event carrying a usage snapshot for the current page, named with the session
 * id, is then serialised, Base64-encoded and stored together with the new total.
 */
package com.kwai.kanas;

import android.os.SystemClock;
import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.applog.EventMessages;
import com.kuaishou.protobuf.log.stat.nano.StatMessages.StatEvent;
import com.kwai.kanas.page.PageData;

import io.reactivex.functions.Consumer;

final class UsageSnapshotConsumer implements Consumer {
  private final LifecycleCallbacks callbacks;

  UsageSnapshotConsumer(LifecycleCallbacks callbacks) {
    this.callbacks = callbacks;
  }

  @Override
  public final void accept(Object obj) {
    LifecycleCallbacks callbacks = this.callbacks;
    long elapsedRealtime = SystemClock.elapsedRealtime();
    // For example, a stored 30000 ms plus 5000 ms elapsed gives 35000 ms, which is written back.
    // Resetting sessionStartTime below keeps the next call from counting those 5000 ms again.
    long duration = (elapsedRealtime - callbacks.sessionStartTime) + callbacks.preferences
        .getLong("app_usage_snapshot_duration", 0);
    callbacks.sessionStartTime = elapsedRealtime;
    Kanas kanas = Kanas.get();
    PageData pageData = callbacks.getCurrentPageInfo();
    EventMessages.Event event = kanas.eventFactory.createEvent();
    event.user = new StatEvent();
    event.user.usageSnapshot = Kanas.buildUsageSnapshot(duration, pageData);
    event.name = kanas.lifecycleCallbacks.sessionId;
    callbacks.preferences.edit()
        .putLong("app_usage_snapshot_duration", duration)
        .putString("app_usage_snapshot",
            Base64.encodeToString(MessageNano.toByteArray(event), 2))
        .apply();
  }
}
