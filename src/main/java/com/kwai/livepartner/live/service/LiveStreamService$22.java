/*
 * Turns events from one live-room long connection into client task logs, debug lines and service
 * state changes. The connection callbacks read the connection's current server address and cost,
 * fill the detail package that the service hands out, and log it. onConnected and onReconnectError
 * also switch the service's enabled flag, and that flag decides whether the reconnect notice
 * appears. Room messages are passed on: voip signals go to the push session, wish-list events go
 * to the service and the event bus, watcher counts go to stream settings, and feed bundles drive
 * the like-count animation. connectedTime and firstFeed keep their values across calls, so the
 * first-connection and first-feed events are logged once per listener instance, not once per
 * reconnect.
 */
package com.kwai.livepartner.live.service;

import android.os.Build;
import android.os.SystemClock;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.LivePartnerPushSession;
import com.kwai.livepartner.live.LiveMessageController;
import com.kwai.livepartner.live.model.LiveParnerQLiveDataBundle;
import com.kwai.livepartner.live.util.ErrorMessageFormatter;
import com.kwai.livepartner.live.util.FloatToastHelper;
import com.kwai.livepartner.wishlist.WishesManager.WishListClosedEvent;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.entity.QLiveWatchingUsersBundle;
import com.velbeno.gifshow.exception.ServerException;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.livestream.longconnection.ConnectionConfig;
import com.velbeno.livestream.longconnection.LongConnection;
import com.velbeno.livestream.longconnection.exception.ChannelException;
import com.velbeno.livestream.longconnection.exception.ClientException;
import com.velbeno.livestream.longconnection.exception.OutOfReconnectLimitException;
import com.velbeno.utility.AnimUtils;
import com.velbeno.utility.impl.ImplRegistry;

import org.greenrobot.eventbus.EventBus;

final class LiveStreamService$22 extends LiveMessageController.LiveMessageListener {
    /**
     * Source of serverAddress, getCost() and reconnectCount for every callback. onReconnectError
     * and onInterrupted check serverAddress for null; the other callbacks dereference it directly.
     */
    final LongConnection connection;
    final LiveStreamService this$0;
    /**
     * Start value of the like-count animation in onFeedBundle; it begins at 0 and this class never
     * assigns it.
     */
    long lastLikeCount;
    /**
     * Stays true until the first feed bundle has been logged, and is never set back, so later
     * reconnects do not log another first feed.
     */
    private boolean firstFeed = true;
    /**
     * elapsedRealtime of the first onConnected, or 0 if there has been no connection yet. It is
     * not refreshed on reconnect, so onInterrupted measures from the first connection: connected
     * at 10000 ms and interrupted at 70000 ms reports 60000.
     */
    private long connectedTime;

    LiveStreamService$22(LiveStreamService service, LongConnection connection) {
        this.this$0 = service;
        this.connection = connection;
    }

    @Override
    public final void onConnected() {
        // Re-enabling here lets the next onReconnectError show the reconnect notice again.
        this.this$0.enabled = true;
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        ConnectionConfig.ServerAddress serverAddress = this.connection.serverAddress;
        contentPackage.liveStreamPackage = LiveStreamService.buildLiveStreamPackage(serverAddress);
        ClientTaskDetail.LiveStreamDetailPackage detailPackage = this.this$0.getDetailPackage();
        detailPackage.speedLevel = LiveStreamService.parseSpeedLevel(serverAddress.speedLevel);
        // The detail package and the result package both take their cost from
        // connection.getCost(), so the two logged values agree.
        detailPackage.cost = this.connection.getCost();
        ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
        taskDetailPackage.liveStreamDetailPackage = detailPackage;
        ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
        resultPackage.timeCost = this.connection.getCost();
        resultPackage.domain = 3;
        LogPackages.ContentEventInfo eventInfo = LogPackages.ContentEventInfo.of(7, 17);
        eventInfo.resultPackage = resultPackage;
        eventInfo.contentPackage = contentPackage;
        // This event carries no task detail package; only the first-connection event below
        // attaches one.
        ClientLogger.logTaskEvent(eventInfo);
        // The first successful connection is logged separately
        if (this.connectedTime == 0) {
            // Setting a nonzero time here keeps the block from running on later reconnects, and
            // onInterrupted uses the same time to compute the duration.
            this.connectedTime = SystemClock.elapsedRealtime();
            eventInfo = LogPackages.ContentEventInfo.of(7, 16);
            eventInfo.resultPackage = resultPackage;
            eventInfo.contentPackage = contentPackage;
            eventInfo.taskDetailPackage = taskDetailPackage;
            ClientLogger.logTaskEvent(eventInfo);
        }
        DebugLog.debug(this.this$0.getLogTag(), "feed_connection_success",
                new Object[]{"host", serverAddress.getHost(), "port", Integer.valueOf(serverAddress.getPort()),
                "cost", Long.valueOf(this.connection.getCost()), "speedLevel", serverAddress.speedLevel});
    }

    @Override
    public final void onEnterRoomAck() {
        ConnectionConfig.ServerAddress serverAddress = this.connection.serverAddress;
        String logTag = this.this$0.getLogTag();
        Object[] logArgs = new Object[6];
        logArgs[0] = "host";
        logArgs[1] = serverAddress.getHost();
        logArgs[2] = "port";
        logArgs[3] = Integer.valueOf(serverAddress.getPort());
        logArgs[4] = "cost";
        logArgs[5] = Long.valueOf(this.connection.getCost());
        DebugLog.debug(logTag, "enter_room_success", logArgs);
        // The content package's host and port are built inline here instead of through
        // buildLiveStreamPackage, and the event is logged with index 1.
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        ClientContent.LiveStreamPackage liveStreamPackage = new ClientContent.LiveStreamPackage();
        liveStreamPackage.host = serverAddress.getHost();
        liveStreamPackage.port = String.valueOf(serverAddress.getPort());
        contentPackage.liveStreamPackage = liveStreamPackage;
        ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
        ClientTaskDetail.LiveStreamDetailPackage detailPackage = this.this$0.getDetailPackage();
        detailPackage.speedLevel = LiveStreamService.parseSpeedLevel(serverAddress.speedLevel);
        detailPackage.cost = this.connection.getCost();
        taskDetailPackage.liveStreamDetailPackage = detailPackage;
        ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
        resultPackage.timeCost = this.connection.getCost();
        resultPackage.domain = 3;
        LogPackages.ContentEventInfo eventInfo = LogPackages.ContentEventInfo.of(7, 18);
        eventInfo.index = 1;
        eventInfo.resultPackage = resultPackage;
        eventInfo.contentPackage = contentPackage;
        eventInfo.taskDetailPackage = taskDetailPackage;
        ClientLogger.logTaskEvent(eventInfo);
        // Pushing starts only after the room entry is acknowledged, and only if a push session
        // exists and is waiting in START_PUSH; any other status leaves it untouched.
        if (this.this$0.pushSession != null && this.this$0.pushSession.status == LivePartnerPushSession.Status.START_PUSH) {
            DebugLog.info(this.this$0.getLogTag(), "push_session_start");
            this.this$0.pushSession.start();
        }
    }

    @Override
    public final void onError(Throwable th) {
        String errorMessage = ErrorMessageFormatter.getErrorMessage(th);
        DebugLog.debug(this.this$0.getLogTag(), "get_audiences_fail", new Object[]{"reason", errorMessage});
        ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
        resultPackage.message = errorMessage;
        resultPackage.domain = 3;
        // The error code is read from the throwable twice, once for the log and once for the 601
        // check below, both times through RequestUtils.
        resultPackage.code = RequestUtils.getErrorCode(th);
        LogPackages.ContentEventInfo eventInfo = LogPackages.ContentEventInfo.of(2, 24);
        eventInfo.resultPackage = resultPackage;
        ClientLogger.logTaskEvent(eventInfo);
        if (RequestUtils.getErrorCode(th) == 601) {
            // Error code 601 sends the user back to the live activity with the same arguments used
            // on an exhausted reconnect.
            this.this$0.startLiveActivity(true, false);
        }
    }

    @Override
    public final void onReconnectError(Throwable th) {
        // The notice appears only on the change from enabled to disabled, so a run of failures
        // shows it once until onConnected sets enabled again.
        if (this.this$0.enabled) {
            FloatToastHelper.showNotify(this.this$0.getString(R.string.try_to_reconnect));
        }
        this.this$0.enabled = false;
        ConnectionConfig.ServerAddress serverAddress = this.connection.serverAddress;
        // With no server address, nothing happens beyond clearing the flag and showing the notice:
        // no handling and no task event.
        if (serverAddress != null) {
            // Once the reconnect limit is exhausted, the live activity is restarted and both the
            // logging and the exception handling below are skipped.
            if (th instanceof OutOfReconnectLimitException) {
                this.this$0.startLiveActivity(true, false);
            } else {
                DebugLog.debug(this.this$0.getLogTag(), "long_connection_fail",
                        new Object[]{"reason", ErrorMessageFormatter.getErrorMessage(th), "host", serverAddress.getHost(),
                        "port", Integer.valueOf(serverAddress.getPort()), "speedLevel", serverAddress.speedLevel});
                LiveStreamService liveStreamService = this.this$0;
                if (ImplRegistry.getInstance(LivePlugin.class).isServerException(th)) {
                    ServerException convertServerException = ImplRegistry.getInstance(LivePlugin.class).convertServerException(th);
                    // Server codes 601 to 603 stop the duration timer and the push session and
                    // show a blocking dialog whose OK button runs LiveStreamService$16.
                    switch (convertServerException.errorCode) {
                        case 601:
                        case 602:
                        case 603:
                            liveStreamService.durationTimer.stop();
                            liveStreamService.pushSession.stop();
                            DebugLog.info(liveStreamService.getLogTag(), "handlerServerException", "stopPush", Integer.valueOf(convertServerException.errorCode));
                            CustomDialog dialog = new CustomDialog.Builder(liveStreamService).setTitle(R.string.prompt).setMessage(convertServerException.errorMessage).setCancelable(false).setPositiveButton(R.string.ok, new LiveStreamService$16(liveStreamService)).create();
                            // Overlay window type: application overlay on API 26+, system alert before
                            if (Build.VERSION.SDK_INT >= 26) {
                                dialog.getWindow().setType(2038);
                            } else {
                                dialog.getWindow().setType(2003);
                            }
                            // A RuntimeException from show() is only logged; the dialog is dropped
                            // and the task event below is still logged.
                            try {
                                dialog.show();
                                break;
                            } catch (RuntimeException e) {
                                DebugLog.error(liveStreamService.getLogTag(), e, new Object[]{"AlertDialog"});
                                break;
                            }
                        default:
                            // Other server codes raise a floating alert only if they are 600 or
                            // above and not 608. For example, 605 alerts, while 608 and 500 stay
                            // silent.
                            if (convertServerException.errorCode >= 600 && convertServerException.errorCode != 608) {
                                FloatToastHelper.showAlert(convertServerException.errorMessage);
                            }
                            break;
                    }
                } else if ((th instanceof ChannelException) || (th instanceof ClientException)) {
                    // Channel and client exceptions are only printed; every other non-server
                    // throwable goes to ExceptionHandler with the app context.
                    ThrowableExtension.printStackTrace(th);
                } else {
                    ExceptionHandler.handleException(liveStreamService.appContext, th);
                }
                // The failure event is logged for every non-limit error whatever branch ran above.
                // Unlike the success events, it sets no cost.
                ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                ClientContent.LiveStreamPackage liveStreamPackage = new ClientContent.LiveStreamPackage();
                liveStreamPackage.host = serverAddress.getHost();
                liveStreamPackage.port = String.valueOf(serverAddress.getPort());
                contentPackage.liveStreamPackage = liveStreamPackage;
                ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
                ClientTaskDetail.LiveStreamDetailPackage detailPackage = this.this$0.getDetailPackage();
                detailPackage.speedLevel = LiveStreamService.parseSpeedLevel(serverAddress.speedLevel);
                taskDetailPackage.liveStreamDetailPackage = detailPackage;
                ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
                resultPackage.domain = 3;
                LogPackages.ContentEventInfo eventInfo = LogPackages.ContentEventInfo.of(8, 17);
                eventInfo.index = 1;
                eventInfo.taskDetailPackage = taskDetailPackage;
                eventInfo.resultPackage = resultPackage;
                eventInfo.contentPackage = contentPackage;
                ClientLogger.logTaskEvent(eventInfo);
            }
        }
    }

    @Override
    public final void onInterrupted() {
        long duration;
        long detailDuration = 0;
        // A null address skips both the debug line and the task event.
        ConnectionConfig.ServerAddress serverAddress = this.connection.serverAddress;
        if (serverAddress != null) {
            String logTag = this.this$0.getLogTag();
            Object[] logArgs = new Object[8];
            logArgs[0] = "host";
            logArgs[1] = serverAddress.getHost();
            logArgs[2] = "port";
            logArgs[3] = Integer.valueOf(serverAddress.getPort());
            logArgs[4] = "duration";
            // If there was never a connection, the duration is reported as 0. The log value and
            // the detail value are read from the clock separately, so they can differ by a few
            // milliseconds.
            if (this.connectedTime > 0) {
                duration = SystemClock.elapsedRealtime() - this.connectedTime;
            } else {
                duration = 0;
            }
            logArgs[5] = Long.valueOf(duration);
            logArgs[6] = "reconnect_count";
            logArgs[7] = Integer.valueOf(this.connection.reconnectCount);
            DebugLog.debug(logTag, "long_connection_close", logArgs);
            ClientContent.LiveStreamPackage liveStreamPackage = LiveStreamService.buildLiveStreamPackage(serverAddress);
            ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
            ClientTaskDetail.LiveStreamDetailPackage detailPackage = this.this$0.getDetailPackage();
            if (this.connectedTime > 0) {
                detailDuration = SystemClock.elapsedRealtime() - this.connectedTime;
            }
            detailPackage.duration = detailDuration;
            // reconnectCount is copied from the connection at close time, so it counts reconnects
            // over this connection's whole life.
            detailPackage.reconnectCount = this.connection.reconnectCount;
            taskDetailPackage.liveStreamDetailPackage = detailPackage;
            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
            contentPackage.liveStreamPackage = liveStreamPackage;
            ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
            resultPackage.domain = 3;
            LogPackages.ContentEventInfo eventInfo = LogPackages.ContentEventInfo.of(10, 17);
            eventInfo.taskDetailPackage = taskDetailPackage;
            eventInfo.contentPackage = contentPackage;
            eventInfo.resultPackage = resultPackage;
            ClientLogger.logTaskEvent(eventInfo);
        }
    }

    /**
     * Forwards the signal bytes to the push session's arya instance. The signal is dropped while
     * the push session or arya is not set.
     */
    @Override
    public final void onVoipSignal(LiveStreamMessages.SCVoipSignal signal) {
        LivePartnerPushSession livePartnerPushSession = this.this$0.pushSession;
        if (livePartnerPushSession != null && livePartnerPushSession.arya != null) {
            livePartnerPushSession.arya.postReceivedSignalingMessage(LiveStreamMessages.SCVoipSignal.toByteArray(signal));
        }
    }

    @Override
    public final void onWishListOpened(LiveStreamMessages.SCWishListOpened opened) {
        // Hands the opened-wish-list message to the service through access$3200.
        LiveStreamService.access$3200(this.this$0, opened);
    }

    @Override
    public final void onWishListClosed(LiveStreamMessages.SCWishListClosed closed) {
        // Subscribers receive the closed message wrapped in a WishListClosedEvent before the
        // service's wish state is reset.
        EventBus.getDefault().post(new WishListClosedEvent(closed));
        this.this$0.resetWishState();
    }

    @Override
    public final void onWatchingUsers(QLiveWatchingUsersBundle watchingUsersBundle) {
        // Only the count is stored in the stream settings; the bundle's other contents are not
        // used here.
        this.this$0.streamSettings.watchingCount = watchingUsersBundle.getWatchingCount();
        ClientLogger.logTaskEvent(LogPackages.ContentEventInfo.of(1, 24));
    }

    @Override
    public final void onFeedBundle(LiveParnerQLiveDataBundle dataBundle) {
        ConnectionConfig.ServerAddress serverAddress = this.connection.serverAddress;
        // Only the first feed after connecting is logged
        if (this.firstFeed) {
            // The first-feed log reports the connection cost at the time the feed arrives and uses
            // index 1.
            DebugLog.debug(this.this$0.getLogTag(), "received_feed_success",
                    new Object[]{"host", serverAddress.getHost(), "port", Integer.valueOf(serverAddress.getPort()),
                    "cost", Long.valueOf(this.connection.getCost())});
            this.firstFeed = false;
            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
            contentPackage.liveStreamPackage = LiveStreamService.buildLiveStreamPackage(serverAddress);
            ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
            ClientTaskDetail.LiveStreamDetailPackage detailPackage = this.this$0.getDetailPackage();
            detailPackage.cost = this.connection.getCost();
            taskDetailPackage.liveStreamDetailPackage = detailPackage;
            LogPackages.ContentEventInfo eventInfo = LogPackages.ContentEventInfo.of(7, 19);
            eventInfo.index = 1;
            eventInfo.contentPackage = contentPackage;
            eventInfo.taskDetailPackage = taskDetailPackage;
            ClientLogger.logTaskEvent(eventInfo);
        }
        // The like count is animated only while the service has an app context. It runs from
        // lastLikeCount to the bundle's count, and LiveStreamService$22$1 receives this listener
        // and the bundle as the formatter.
        if (this.this$0.appContext != null) {
            long fromCount = this.lastLikeCount;
            AnimUtils.animateNumberWithFormatter(this.this$0.mLiveLikeCount, fromCount, dataBundle.getLikeCount(), new LiveStreamService$22$1(this, dataBundle));
        }
    }
}
