/*
 * Opens the long connection over a Netty NIO socket and wires its messages and life-cycle events
 * to the client's listeners. run prepares the client, builds a ChannelBootstrap with a one-thread
 * event loop, connects, stores the connection on the client, registers a handler for each message
 * type number with the connection's dispatcher, starts the client and then installs error and
 * inactive callbacks. Every listener notification is posted to the client's mainHandler. Any
 * Throwable along the way closes the bootstrap, if one was built, and is reported as a
 * BootstrapClientException.
 */
package com.velbeno.livestream.longconnection.connect;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.common.codec.client.ChannelBootstrap;
import com.kuaishou.common.codec.client.ChannelConnection;
import com.kuaishou.common.codec.client.ConnectionCallbacks;
import com.kuaishou.common.codec.client.PipelineInitializer;
import com.kuaishou.common.codec.client.dispatch.MessageDispatcher;
import com.velbeno.livestream.longconnection.ConnectionConfig;
import com.velbeno.livestream.longconnection.ConnectionErrorListener;
import com.velbeno.livestream.longconnection.ConnectionListener;
import com.velbeno.livestream.longconnection.LongConnectionClient;
import com.velbeno.livestream.longconnection.LongConnectionLogger;
import com.velbeno.livestream.longconnection.exception.BootstrapClientException;
import com.velbeno.livestream.longconnection.exception.ChannelException;
import com.velbeno.livestream.longconnection.handler.AckHandler;
import com.velbeno.livestream.longconnection.handler.ErrorCodes;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelOption;

/**
 * Holds the client shared with every handler it registers; those handlers reach the client's
 * mainHandler and connectionListener through this field.
 */
public final class ConnectOperation implements Runnable {
  protected final LongConnectionClient client;

  public ConnectOperation(LongConnectionClient client) {
    this.client = client;
  }

  @Override public final void run() {
    // Declared before the try so the catch block can close a bootstrap built before the failure;
    // it stays null if ClientPreparer throws.
    ChannelBootstrap localClientBootstrap = null;
    try {
      // Runs before any listener is notified, so a failure here is reported only through
      // onClientException, never after onConnecting.
      new ClientPreparer(client).run();

      // onConnecting is posted before any socket work; if a later step throws, the listener sees
      // onConnecting followed by onClientException and never onConnected.
      client.mainHandler.post(new Runnable() {
        @Override public final void run() {
          ConnectionListener listener = client.connectionListener;
          if (listener != null) {
            listener.onConnecting();
          }
        }
      });

      ConnectionConfig config = client.config;
      localClientBootstrap = new ChannelBootstrap();
      final ConnectionConfig.ServerAddress serverAddress = config.serverAddress;
      // The address is recorded on the client before the connect attempt, so it is set even if
      // connecting fails.
      client.serverAddress = serverAddress;
      localClientBootstrap.eventLoopGroup = new io.netty.channel.nio.NioEventLoopGroup(1);
      localClientBootstrap.bootstrap = new Bootstrap();
      PipelineInitializer initializer = new PipelineInitializer();
      // Both the connect timeout and SO_TIMEOUT are 5000 ms, and the group has one event-loop
      // thread.
      localClientBootstrap.bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, Integer.valueOf(5000))
          .option(ChannelOption.SO_TIMEOUT, Integer.valueOf(5000)).group(localClientBootstrap.eventLoopGroup)
          .channel(io.netty.channel.socket.nio.NioSocketChannel.class).handler(initializer);
      String.format("connect %s", serverAddress.host);
      final ChannelConnection conn =
          localClientBootstrap.connect(serverAddress.getHost(), serverAddress.getPort());
      // Stored before any handler is registered; the error and inactive callbacks below clear it
      // again with setConnection(null).
      client.setConnection(conn);

      // Each register call binds a message type number to a handler; every handler from this
      // package casts the message and posts its listener call to mainHandler.
      MessageDispatcher messageDispatcher = conn.callbacks.dispatcher;
      messageDispatcher.register(103, new ErrorCodes(client));
      messageDispatcher.register(105, new AckHandler(client));

      messageDispatcher.register(310, new FeedPushHandler(this, client));
      messageDispatcher.register(301, new AuthorPauseHandler(this, client));
      messageDispatcher.register(303, new AuthorPushTrafficZeroHandler(this, client));
      messageDispatcher.register(302, new AuthorResumeHandler(this, client));
      messageDispatcher.register(311, new AssistantStatusHandler(this, client));
      messageDispatcher.register(320, new LiveChatCallHandler(this, client));
      messageDispatcher.register(321, new LiveChatCallAcceptedHandler(this, client));
      messageDispatcher.register(322, new LiveChatCallRejectedHandler(this, client));
      messageDispatcher.register(323, new LiveChatReadyHandler(this, client));
      messageDispatcher.register(324, new LiveChatGuestEndCallHandler(this, client));
      messageDispatcher.register(325, new Message325Handler(this, client));
      messageDispatcher.register(326, new Message326Handler(this, client));
      messageDispatcher.register(327, new Message327Handler(this, client));
      messageDispatcher.register(330, new RedPackFeedHandler(this, client));
      messageDispatcher.register(390, new RiddleOpenedHandler(this, client));
      messageDispatcher.register(391, new RiddleClosedHandler(this, client));
      messageDispatcher.register(340, new LiveWatchingListHandler(this, client));
      messageDispatcher.register(355, new SuspectedViolationHandler(this, client));
      messageDispatcher.register(308, new VoipSignalHandler(this, client));
      messageDispatcher.register(410, new WishListOpenedHandler(this, client));
      messageDispatcher.register(411, new WishListClosedHandler(this, client));

      client.start();

      // On a channel error, the reset and connection clearing run immediately on the calling
      // thread; only the ChannelException report is deferred to mainHandler.
      conn.callbacks.errorCallback = new ConnectionCallbacks.ErrorCallback() {
        @Override public final void onError(Throwable error) {
          client.reset();
          client.setConnection(null);
          client.mainHandler.post(new Runnable() {
            @Override public final void run() {
              ConnectionErrorListener listener = client.errorListener;
              if (listener != null) {
                listener.onChannelException(new ChannelException(error));
              }
            }
          });
        }
      };
      conn.callbacks.inactiveCallback = new ConnectionCallbacks.InactiveCallback() {
        @Override public final void onInactive() {
          // The log records lastErrorCode before reset runs, so it shows any code left by an
          // earlier failure.
          LongConnectionLogger.log("ks://ConnectOperation", "onChannelInactive", "lastErrorCode",
              client.lastErrorCode);
          client.reset();
          client.setConnection(null);
          // only report a disconnect when no error has been recorded yet
          if (client.lastErrorCode == 0) {
            // Setting 1051 makes lastErrorCode nonzero, so a later inactive callback, while it
            // stays nonzero, clears the connection again but posts no second onDisconnected.
            client.lastErrorCode = 1051;
            client.mainHandler.post(new Runnable() {
              @Override public final void run() {
                ConnectionListener listener = client.connectionListener;
                if (listener != null) {
                  listener.onDisconnected();
                }
              }
            });
          }
        }
      };

      // Posted last, so onConnected reaches the listener only after connecting, registration,
      // start and callback setup all returned without throwing.
      client.mainHandler.post(new Runnable() {
        @Override public final void run() {
          ConnectionListener listener = client.connectionListener;
          if (listener != null) {
            listener.onConnected();
          }
        }
      });
    } catch (final Throwable e) {
      ThrowableExtension.printStackTrace(e);
      if (localClientBootstrap != null) {
        try {
          // A failure while closing is printed and swallowed so the error listener below is still
          // notified.
          localClientBootstrap.close();
        } catch (Throwable inner) {
          ThrowableExtension.printStackTrace(inner);
        }
      }
      client.mainHandler.post(new Runnable() {
        @Override public final void run() {
          ConnectionErrorListener listener = client.errorListener;
          if (listener != null) {
            listener.onClientException(new BootstrapClientException(e));
          }
        }
      });
    }
  }
}
