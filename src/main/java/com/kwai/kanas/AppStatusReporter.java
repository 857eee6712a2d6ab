/*
 * Builds an app-status stat event from the label and type captured at construction and hands it to
 * Kanas.sendEvent with flag 0 when run. For types 1 and 2 it also attaches page info built from
 * the lifecycle callbacks' current page.
 */
package com.kwai.kanas;

import com.kuaishou.protobuf.applog.EventMessages.Event;
import com.kuaishou.protobuf.log.stat.nano.StatMessages.AppStatus;
import com.kuaishou.protobuf.log.stat.nano.StatMessages.StatEvent;

final class AppStatusReporter implements Runnable {
  private final Kanas kanas;
  private final String label;
  private final int type;

  AppStatusReporter(Kanas kanas, String label, int type) {
    this.kanas = kanas;
    this.label = label;
    this.type = type;
  }

  @Override
  public final void run() {
    Kanas kanas = this.kanas;
    String label = this.label;
    int type = this.type;
    AppStatus appStatus = new AppStatus();
    appStatus.label = label;
    appStatus.type = type;
    Event event = kanas.eventFactory.createEvent();
    event.user = new StatEvent();
    event.user.appStatus = appStatus;
    // Only types 1 and 2 get page info, and only if the new AppStatus has none yet; every other
    // type is sent without it.
    if (event.user.appStatus.pageInfo == null && (appStatus.type == 1 || appStatus.type == 2)) {
      event.user.appStatus.pageInfo = ClientInfo.buildPageInfo(kanas.lifecycleCallbacks.getCurrentPageInfo());
    }
    kanas.sendEvent(event, 0);
  }
}
