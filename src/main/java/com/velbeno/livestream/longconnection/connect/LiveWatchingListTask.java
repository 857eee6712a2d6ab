/*
 * Runnable that hands one SCLiveWatchingList to the client's connectionListener via
 * onLiveWatchingList when the mainHandler executes it.
 */
package com.velbeno.livestream.longconnection.connect;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

final class LiveWatchingListTask implements Runnable {
  final LiveStreamMessages.SCLiveWatchingList list;

  final LiveWatchingListHandler handler;

  LiveWatchingListTask(LiveWatchingListHandler handler, LiveStreamMessages.SCLiveWatchingList list) {
    this.handler = handler;
    this.list = list;
  }

  @Override public final void run() {
    // The listener is read when the task runs; if none is set at that point, the list is lost.
    if (handler.connectOperation.client.connectionListener != null) {
      handler.connectOperation.client.connectionListener.onLiveWatchingList(list);
    }
  }
}
