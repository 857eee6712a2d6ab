/*
 * Receives long-connection errors for a LiveMessageController and decides whether the connection
 * may recover on its own. Fatal or closed server errors, and client errors outside four recognised
 * kinds, set the controller's reconnectRequired flag. That flag stops later disconnects and
 * resume() from reconnecting. The four recognised client failures instead ask the connection
 * controller to reconnect. Every error, whatever its kind, is then passed to each registered
 * listener's onReconnectError.
 */
package com.kwai.livepartner.live;

import android.util.Log;

import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.livestream.longconnection.ConnectionErrorListener;
import com.velbeno.livestream.longconnection.error.ErrorCodes;
import com.velbeno.livestream.longconnection.exception.BootstrapClientException;
import com.velbeno.livestream.longconnection.exception.ChannelException;
import com.velbeno.livestream.longconnection.exception.ClientException;
import com.velbeno.livestream.longconnection.exception.EnterRoomTimeOutException;
import com.velbeno.livestream.longconnection.exception.HeartBeatInterruptException;
import com.velbeno.livestream.longconnection.exception.HorseRaceFailedException;
import com.velbeno.livestream.longconnection.exception.ServerException;

final class ConnectionErrorHandler implements ConnectionErrorListener {
    final LiveMessageController controller;

    ConnectionErrorHandler(LiveMessageController controller) {
        this.controller = controller;
    }

    @Override
    public final void onServerException(ServerException exception) {
        DebugLog.debug("ks://live_feed_connection", "onServerException", "exception", Log.getStackTraceString(exception));
        // Only fatal or closed error codes latch reconnectRequired. Any other server error is just
        // logged and leaves the flag as it was, so later interruptions can still trigger a
        // reconnect.
        if (ErrorCodes.isFatalError(exception.errorCode) || ErrorCodes.isClosedError(exception.errorCode)) {
            controller.reconnectRequired = true;
        } else {
            DebugLog.debug("ks://live_feed_connection", "ReconnectOnServerException", "exception", Log.getStackTraceString(exception));
        }
        if (!controller.listeners.isEmpty()) {
            for (LiveMessageController.LiveMessageListener listener : controller.listeners) {
                listener.onReconnectError(exception);
            }
        }
    }

    @Override
    public final void onClientException(ClientException exception) {
        DebugLog.debug("ks://live_feed_connection", "onClientException", "exception", exception);
        // These four client failures are handled as recoverable: unless reconnecting is already
        // ruled out, the current state is acknowledged and a reconnect is announced, the same
        // steps onDisconnected takes. Any other ClientException latches reconnectRequired instead.
        if ((exception instanceof EnterRoomTimeOutException) || (exception instanceof BootstrapClientException) || (exception instanceof HeartBeatInterruptException) || (exception instanceof HorseRaceFailedException)) {
            DebugLog.debug("ks://live_feed_connection", "ReconnectOnClientException", "exception", exception);
            if (!controller.reconnectRequired) {
                controller.connectionController.ackCurrentState();
                controller.connectionController.notifyReconnecting();
            }
        } else {
            controller.reconnectRequired = true;
        }
        if (!controller.listeners.isEmpty()) {
            for (LiveMessageController.LiveMessageListener listener : controller.listeners) {
                listener.onReconnectError(exception);
            }
        }
    }

    @Override
    public final void onChannelException(ChannelException exception) {
        // Channel errors change no state here; they are only logged and reported to listeners.
        DebugLog.debug("ks://live_feed_connection", "onChannelException", "exception", exception);
        DebugLog.debug("ks://live_feed_connection", "ReconnectOnChannelException", "exception", exception);
        if (!controller.listeners.isEmpty()) {
            for (LiveMessageController.LiveMessageListener listener : controller.listeners) {
                listener.onReconnectError(exception);
            }
        }
    }
}
