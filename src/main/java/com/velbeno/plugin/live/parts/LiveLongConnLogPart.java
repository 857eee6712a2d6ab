/*
 * When live debugging is on at construction, an anonymous LongConnectionAdapter is registered on
 * the dispatcher, and each overridden callback writes one DebugLog entry. Each entry passes the
 * event name first. Events that carry a protobuf message then add a label and that message. Logged
 * event names often differ from the callback names, so search logs by the strings used here rather
 * than by method names. Callbacks the adapter offers without an override here run the adapter's
 * own methods and write nothing from this class.
 */
package com.velbeno.plugin.live.parts;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.livestream.longconnection.ConnectionListener;
import com.velbeno.plugin.live.LiveMessageDispatcher;
import com.velbeno.plugin.live.parts.base.FragmentAwareComponent;

/**
 * Logs each long-connection callback under one tag. It keeps no state and acts only through the
 * listener it registers.
 */
public final class LiveLongConnLogPart extends FragmentAwareComponent {
    /**
     * The debug check runs once here, so enabling live debugging after construction does not start
     * logging for this instance.
     */
    public LiveLongConnLogPart(LiveMessageDispatcher messageDispatcher) {
        // Long-connection events are only logged when live debugging is enabled
        if (TestEnvConfig.isLiveDebug()) {
            // No field keeps this anonymous listener, so this class cannot remove it later. How
            // long it lives depends on the dispatcher.
            messageDispatcher.addListener(new ConnectionListener.LongConnectionAdapter() {
                @Override
                public final void onConnecting() {
                    // The connecting callback is logged as "onConnectionStart", so a connection
                    // attempt appears under that name and not under the callback's own name.
                    DebugLog.debug("ks://long_conn_log", "onConnectionStart");
                }

                @Override
                public final void onConnected() {
                    // Logged as "onConnectionEstablished", which pairs with the start entry above
                    // when reading a connection sequence.
                    DebugLog.debug("ks://long_conn_log", "onConnectionEstablished");
                }

                @Override
                public final void onEnterRoomAck(LiveStreamMessages.SCEnterRoomAck enterRoomAck) {
                    // Arguments after the event name come as a label followed by the message
                    // object. Keep that pairing when logging more fields.
                    DebugLog.debug("ks://long_conn_log", "onEnterRoomAckReceived", "enterRoomAck", enterRoomAck);
                }

                @Override
                public final void onFeedPush(LiveStreamMessages.SCFeedPush feed) {
                    DebugLog.debug("ks://long_conn_log", "onFeedReceived", "feed", feed);
                }

                @Override
                public final void onLiveWatchingList(LiveStreamMessages.SCLiveWatchingList watchingList) {
                    // This reuses the event name logged for feed pushes, so only the
                    // "watchingList" label tells a watching-list entry from a feed entry in the
                    // log.
                    DebugLog.debug("ks://long_conn_log", "onFeedReceived", "watchingList", watchingList);
                }

                @Override
                public final void onDisconnected() {
                    // No argument is passed, so the interrupt entry records only that the
                    // connection dropped.
                    DebugLog.debug("ks://long_conn_log", "onConnectionInterrupt");
                }

                @Override
                public final void onAuthorPause(LiveStreamMessages.SCAuthorPause msg) {
                    // Pause and resume use distinct labels, "pauseMessage" and "resumeMessage", so
                    // the two entries differ by label as well as by name.
                    DebugLog.debug("ks://long_conn_log", "onAuthorPause", "pauseMessage", msg);
                }

                @Override
                public final void onAuthorPushTrafficZero(LiveStreamMessages.SCAuthorPushTrafficZero msg) {
                    // The traffic-zero message is logged under the event name "onAuthorNetworkBad"
                    // with the generic label "message".
                    DebugLog.debug("ks://long_conn_log", "onAuthorNetworkBad", "message", msg);
                }

                @Override
                public final void onAssistantStatus(LiveStreamMessages.SCAssistantStatus assistantMessage) {
                    // Logged as a status change whatever status the assistant message carries; the
                    // message object holds the details.
                    DebugLog.debug("ks://long_conn_log", "onAssistantStatusChange", "assistantMessage", assistantMessage);
                }

                @Override
                public final void onAuthorResume(LiveStreamMessages.SCAuthorResume msg) {
                    DebugLog.debug("ks://long_conn_log", "onAuthorResume", "resumeMessage", msg);
                }

                @Override
                public final void onLiveChatCall(LiveStreamMessages.SCLiveChatCall msg) {
                    // All five chat-call callbacks that take a message use the label "msg", so the
                    // event name alone shows which step of the call an entry records.
                    DebugLog.debug("ks://long_conn_log", "onLiveChatCall", "msg", msg);
                }

                @Override
                public final void onLiveChatCallAccepted(LiveStreamMessages.SCLiveChatCallAccepted msg) {
                    DebugLog.debug("ks://long_conn_log", "onLiveChatCallAccepted", "msg", msg);
                }

                @Override
                public final void onLiveChatCallRejected(LiveStreamMessages.SCLiveChatCallRejected msg) {
                    DebugLog.debug("ks://long_conn_log", "onLiveChatCallRejected", "msg", msg);
                }

                @Override
                public final void onLiveChatReady(LiveStreamMessages.SCLiveChatReady msg) {
                    DebugLog.debug("ks://long_conn_log", "onLiveChatReady", "msg", msg);
                }

                @Override
                public final void onLiveChatGuestEndCall(LiveStreamMessages.SCLiveChatGuestEndCall msg) {
                    DebugLog.debug("ks://long_conn_log", "onLiveChatGuestEndCall", "msg", msg);
                }

                // Events with no payload log only the event name, with no label/value pair.
                @Override
                public final void onLiveChatEnded() {
                    DebugLog.debug("ks://long_conn_log", "onLiveChatEnded");
                }

                @Override
                public final void onRenderingMagicFaceDisable() {
                    // The enable and disable entries carry no message, so each records only which
                    // of the two states was signalled.
                    DebugLog.debug("ks://long_conn_log", "onRenderingMagicFaceDisable");
                }

                @Override
                public final void onRenderingMagicFaceEnable() {
                    DebugLog.debug("ks://long_conn_log", "onRenderingMagicFaceEnable");
                }

                @Override
                public final void onRedPackFeed(LiveStreamMessages.SCCurrentRedPackFeed redPackFeed) {
                    // The label here is "msg" rather than the parameter name, unlike the
                    // enter-room, feed and watching-list entries.
                    DebugLog.debug("ks://long_conn_log", "onRedPackFeedReceived", "msg", redPackFeed);
                }

                @Override
                public final void onRiddleOpened(LiveStreamMessages.SCRiddleOpened msg) {
                    // Riddle open and close are logged with "FeedReceived" appended to the
                    // callback name, as the red-pack feed is.
                    DebugLog.debug("ks://long_conn_log", "onRiddleOpenedFeedReceived", "msg", msg);
                }

                @Override
                public final void onRiddleClosed(LiveStreamMessages.SCRiddleClosed msg) {
                    DebugLog.debug("ks://long_conn_log", "onRiddleClosedFeedReceived", "msg", msg);
                }

                @Override
                public final void onSuspectedViolation(LiveStreamMessages.SCSuspectedViolation msg) {
                    // The event name gains the suffix "Change", which the callback name does not
                    // have.
                    DebugLog.debug("ks://long_conn_log", "onSuspectedViolationChange", "msg", msg);
                }

                @Override
                public final void onVoipSignal(LiveStreamMessages.SCVoipSignal msg) {
                    // The whole VOIP signal message goes to DebugLog as one value, and this
                    // override reads none of its fields.
                    DebugLog.debug("ks://long_conn_log", "onVoipSignal", "msg", msg);
                }

                @Override
                public final void onWishListOpened(LiveStreamMessages.SCWishListOpened msg) {
                    DebugLog.debug("ks://long_conn_log", "onWishListOpened", "msg", msg);
                }

                @Override
                public final void onWishListClosed(LiveStreamMessages.SCWishListClosed msg) {
                    // This is the last override in the listener. Logging another event needs a
                    // further override here that uses the same tag and the same name, label and
                    // message pattern.
                    DebugLog.debug("ks://long_conn_log", "onWishListClosed", "msg", msg);
                }
            });
        }
    }
}
