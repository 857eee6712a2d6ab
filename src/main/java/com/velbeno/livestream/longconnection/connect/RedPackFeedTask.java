/*
 * Runnable that delivers one SCCurrentRedPackFeed to the client's connectionListener via
 * onRedPackFeed when executed by the mainHandler.
 */
package com.velbeno.livestream.longconnection.connect;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

final class RedPackFeedTask implements Runnable {
  final LiveStreamMessages.SCCurrentRedPackFeed feed;

  final RedPackFeedHandler handler;

  RedPackFeedTask(RedPackFeedHandler handler, LiveStreamMessages.SCCurrentRedPackFeed feed) {
    this.handler = handler;
    this.feed = feed;
  }

  @Override public final void run() {
    // The listener is checked at run time, so a feed arriving while no listener is set is dropped.
    if (handler.connectOperation.client.connectionListener != null) {
      handler.connectOperation.client.connectionListener.onRedPackFeed(feed);
    }
  }
}
