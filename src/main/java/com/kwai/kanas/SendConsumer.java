/*
 * RxJava consumer that takes an Event and posts a DelayedSendRunnable for it to the Kanas handler
 * with a 5000 ms delay.
 */
package com.kwai.kanas;

import com.kuaishou.protobuf.applog.EventMessages.Event;

import io.reactivex.functions.Consumer;

final class SendConsumer implements Consumer {
  private final Kanas kanas;

  SendConsumer(Kanas kanas) {
    this.kanas = kanas;
  }

  @Override
  public final void accept(Object obj) {
    Kanas kanas = this.kanas;
    Event event = (Event) obj;
    // Null items are dropped without scheduling anything.
    if (event != null) {
      kanas.handler.postDelayed(new DelayedSendRunnable(kanas, event), 5000);
    }
  }
}
