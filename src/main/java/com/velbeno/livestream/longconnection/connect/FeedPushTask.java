/*
 * Runnable that delivers one SCFeedPush to the client's connectionListener via onFeedPush when the
 * mainHandler runs it.
 */
package com.velbeno.livestream.longconnection.connect;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

final class FeedPushTask implements Runnable {
  final LiveStreamMessages.SCFeedPush push;

  final FeedPushHandler handler;

  FeedPushTask(FeedPushHandler handler, LiveStreamMessages.SCFeedPush push) {
    this.handler = handler;
    this.push = push;
  }

  @Override public final void run() {
    // The listener is looked up at run time; without one, the push is discarded.
    if (handler.connectOperation.client.connectionListener != null) {
      handler.connectOperation.client.connectionListener.onFeedPush(push);
    }
  }
}
