/*
 * Wraps a long-connection client for a live stream and keeps the shared ConnectionState up to date
 * as events arrive. EventForwarder and ErrorForwarder receive the client's callbacks. They record
 * the current server and error codes in connectionState first, then pass each callback on to
 * eventListener or errorListener, so a listener reading connectionState sees the new values.
 * notifyReconnecting raises the retry count and sends a fresh enter request built by
 * buildEnterRequest. That request carries the retry count and last error code gathered so far, so
 * the order of state updates decides what the server is told.
 */
package com.kwai.livepartner.live;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.activity.LiveStreamActivity;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.plugin.impl.map.MapLocation;
import com.velbeno.gifshow.plugin.impl.map.MapPlugin;
import com.velbeno.livestream.longconnection.ConnectionConfig;
import com.velbeno.livestream.longconnection.ConnectionErrorListener;
import com.velbeno.livestream.longconnection.ConnectionListener;
import com.velbeno.livestream.longconnection.ConnectionState;
import com.velbeno.livestream.longconnection.exception.ChannelException;
import com.velbeno.livestream.longconnection.exception.ClientException;
import com.velbeno.livestream.longconnection.exception.ServerException;
import com.velbeno.plugin.live.LongConnectionClient;
import com.velbeno.utility.impl.ImplRegistry;
import com.velbeno.utility.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public final class LiveConnectionController {
    /**
     * Supplies the live id, stream type, client type, locale and source type for every enter
     * request.
     */
    final LiveMessageController.LiveInfoProvider requestParams;
    /**
     * Only notifyReconnecting adds to this list, and only while liveController is null.
     */
    public final List<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Shared with CachedFeedReplayer, which marks feeds received on it from its worker thread.
     */
    public ConnectionState connectionState = new ConnectionState();
    /**
     * Nullable; every forwarded callback checks it before calling.
     */
    ConnectionListener eventListener;
    public LongConnectionClient liveController;

    final class EventForwarder extends ConnectionListener.LongConnectionAdapter {
        @Override
        public final void onDisconnected() {
            // Sets error code 1051 on disconnect; a later enter ack resets it to 0, so the next
            // enter request reports 1051 only if no ack came in between.
            connectionState.lastErrorCode = 1051;
            if (eventListener != null) {
                eventListener.onDisconnected();
            }
        }

        @Override
        public final void onConnecting() {
            connectionState.markConnecting();
            if (eventListener != null) {
                eventListener.onConnecting();
            }
        }

        @Override
        public final void onHeartbeatAck() {
            connectionState.currentServer = liveController.getCurrentRequest();
            if (eventListener != null) {
                eventListener.onHeartbeatAck();
            }
        }

        @Override
        public final void onEnterRoomAck(LiveStreamMessages.SCEnterRoomAck ack) {
            connectionState.currentServer = liveController.getCurrentRequest();
            // A successful enter clears any error recorded by the disconnect or exception
            // handlers.
            connectionState.lastErrorCode = 0;
            if (eventListener != null) {
                eventListener.onEnterRoomAck(ack);
            }
        }

        @Override
        public final void onRedPackFeed(LiveStreamMessages.SCCurrentRedPackFeed feed) {
            if (eventListener != null) {
                eventListener.onRedPackFeed(feed);
            }
        }

        @Override
        public final void onFeedPush(LiveStreamMessages.SCFeedPush push) {
            connectionState.currentServer = liveController.getCurrentRequest();
            connectionState.markFeedReceived();
            if (eventListener != null) {
                eventListener.onFeedPush(push);
            }
        }

        @Override
        public final void onAuthorPause(LiveStreamMessages.SCAuthorPause pause) {
            if (eventListener != null) {
                eventListener.onAuthorPause(pause);
            }
        }

        @Override
        public final void onAuthorResume(LiveStreamMessages.SCAuthorResume resume) {
            if (eventListener != null) {
                eventListener.onAuthorResume(resume);
            }
        }

        @Override
        public final void onLiveChatCall(LiveStreamMessages.SCLiveChatCall call) {
            if (eventListener != null) {
                eventListener.onLiveChatCall(call);
            }
        }

        @Override
        public final void onLiveChatCallAccepted(LiveStreamMessages.SCLiveChatCallAccepted accepted) {
            if (eventListener != null) {
                eventListener.onLiveChatCallAccepted(accepted);
            }
        }

        @Override
        public final void onLiveChatCallRejected(LiveStreamMessages.SCLiveChatCallRejected rejected) {
            if (eventListener != null) {
                eventListener.onLiveChatCallRejected(rejected);
            }
        }

        @Override
        public final void onLiveChatReady(LiveStreamMessages.SCLiveChatReady ready) {
            if (eventListener != null) {
                eventListener.onLiveChatReady(ready);
            }
        }

        @Override
        public final void onLiveChatGuestEndCall(LiveStreamMessages.SCLiveChatGuestEndCall call) {
            if (eventListener != null) {
                eventListener.onLiveChatGuestEndCall(call);
            }
        }

        @Override
        public final void onAuthorPushTrafficZero(LiveStreamMessages.SCAuthorPushTrafficZero zero) {
            if (eventListener != null) {
                eventListener.onAuthorPushTrafficZero(zero);
            }
        }

        @Override
        public final void onAssistantStatus(LiveStreamMessages.SCAssistantStatus status) {
            if (eventListener != null) {
                eventListener.onAssistantStatus(status);
            }
        }

        @Override
        public final void onConnected() {
            if (eventListener != null) {
                eventListener.onConnected();
            }
        }

        @Override
        public final void onVoipSignal(LiveStreamMessages.SCVoipSignal signal) {
            if (eventListener != null) {
                eventListener.onVoipSignal(signal);
            }
        }

        @Override
        public final void onWishListOpened(LiveStreamMessages.SCWishListOpened opened) {
            if (eventListener != null) {
                eventListener.onWishListOpened(opened);
            }
        }

        @Override
        public final void onWishListClosed(LiveStreamMessages.SCWishListClosed closed) {
            if (eventListener != null) {
                eventListener.onWishListClosed(closed);
            }
        }
    }

    /**
     * Maps each exception kind to the error code that the next enter request reports: -2 for
     * client, -1 for channel, or the server's own code.
     */
    final class ErrorForwarder implements ConnectionErrorListener {
        @Override
        public final void onClientException(ClientException clientException) {
            connectionState.lastErrorCode = -2;
            if (errorListener != null) {
                errorListener.onClientException(clientException);
            }
        }

        @Override
        public final void onChannelException(ChannelException channelException) {
            connectionState.lastErrorCode = -1;
            if (errorListener != null) {
                errorListener.onChannelException(channelException);
            }
        }

        @Override
        public final void onServerException(ServerException serverException) {
            connectionState.lastErrorCode = serverException.errorCode;
            if (errorListener != null) {
                errorListener.onServerException(serverException);
            }
        }
    }

    /**
     * Nullable, like eventListener; ErrorForwarder checks it before every call.
     */
    ConnectionErrorListener errorListener;

    public LiveConnectionController(LiveMessageController.LiveInfoProvider liveInfoProvider) {
        this.requestParams = liveInfoProvider;
    }

    /**
     * Copies the host of the client's current server into connectionState; does nothing when no
     * client is attached or the client has no current request.
     */
    public final void ackCurrentState() {
        ConnectionConfig.ServerAddress serverAddress;
        LongConnectionClient longConnectionClient = this.liveController;
        if (longConnectionClient == null) {
            serverAddress = null;
        } else {
            serverAddress = longConnectionClient.getCurrentRequest();
        }
        if (serverAddress != null) {
            this.connectionState.setHost(serverAddress.host);
        }
    }

    // Shows a reconnecting notification and sends a new enter request, queued until a client is attached.
    public final void notifyReconnecting() {
        Notification.Builder builder = new Notification.Builder(GifshowApplication.getAppContext());
        // The title comes from the app name string and the text from the reconnect string.
        builder.setSmallIcon(R.drawable.notification_icon_small).setContentTitle(GifshowApplication.getAppContext().getResources().getString(R.string.live_partner_app_name)).setContentText(GifshowApplication.getAppContext().getResources().getString(R.string.try_to_reconnect));
        Intent intent = new Intent(GifshowApplication.getAppContext(), LiveStreamActivity.class);
        builder.setContentIntent(PendingIntent.getActivity(GifshowApplication.getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setPriority(Notification.PRIORITY_MAX);
        // Defaults flag 1 turns on the default notification sound.
        builder.setDefaults(1);
        ((NotificationManager) GifshowApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE)).notify(R.string.try_to_reconnect, builder.build());
        // Incremented before the request is built, so the request carries the updated count; e.g.
        // after two calls it reports 2 if the count starts at 0.
        this.connectionState.increaseRetryCount();
        if (this.liveController == null) {
            // The queued task builds its request when it runs, so it picks up the retry count and
            // error code from that moment, and it dereferences liveController then, so a client
            // must be attached first.
            this.pendingTasks.add(new Runnable() {
                public final void run() {
                    liveController.send(buildEnterRequest(requestParams));
                }
            });
        } else {
            this.liveController.send(buildEnterRequest(this.requestParams));
        }
    }

    /**
     * Combines the provider's stream details with app-wide identity, location and network type
     * into one config.
     */
    final ConnectionConfig buildEnterRequest(LiveMessageController.LiveInfoProvider liveInfoProvider) {
        MapLocation location = ImplRegistry.getInstance(MapPlugin.class).getLocation();
        ConnectionConfig connectionConfig = new ConnectionConfig();
        connectionConfig.liveStreamId = liveInfoProvider.getLiveId();
        connectionConfig.deviceId = GifshowApplication.deviceIdentifier;
        // An empty token is sent when no user is logged in.
        connectionConfig.token = GifshowApplication.currentUser.isLogined() ? GifshowApplication.currentUser.getToken() : "";
        // Always marks the sender as the stream author.
        connectionConfig.isAuthor = true;
        connectionConfig.appVersion = GifshowApplication.appVersion;
        connectionConfig.streamType = liveInfoProvider.getStreamType();
        // Latitude and longitude fall back to 0.0 when the map plugin returns no location.
        connectionConfig.latitude = location == null ? 0.0d : location.getLatitude();
        connectionConfig.longitude = location == null ? 0.0d : location.getLongitude();
        connectionConfig.clientType = liveInfoProvider.getClientType();
        connectionConfig.userId = Long.valueOf(GifshowApplication.currentUser.getId());
        connectionConfig.networkType = NetworkUtil.getNetworkType(GifshowApplication.getAppContext());
        connectionConfig.locale = liveInfoProvider.getLocale();
        // These two fields report connection history, written by notifyReconnecting and the
        // forwarders, to the server.
        connectionConfig.retryCount = this.connectionState.retryCount;
        connectionConfig.lastErrorCode = this.connectionState.lastErrorCode;
        connectionConfig.sourceType = liveInfoProvider.getSourceType();
        return connectionConfig;
    }
}
