/*
 * One callback exists for each connection stage and each kind of server push, carrying the decoded
 * message where there is one. LongConnectionAdapter gives every method an empty body, so a
 * subclass overrides only what it uses.
 */
package com.velbeno.livestream.longconnection;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

/**
 * Progress of the live long connection and the room's pushes, called on the main thread.
 * LongConnectionAdapter lets a listener take only the calls it needs.
 */
public interface ConnectionListener {
    /**
     * The three stage callbacks carry no data; the room's reply to the enter request comes
     * separately, through onEnterRoomAck.
     */
    void onConnecting();

    void onConnected();

    void onDisconnected();

    void onEnterRoomAck(LiveStreamMessages.SCEnterRoomAck ack);

    /**
     * A heartbeat ack takes no payload; the server time of a heartbeat reply arrives through
     * onSyncResponse instead.
     */
    void onHeartbeatAck();

    /** A heartbeat went out at requestTime (local clock, ms). */
    void onSyncRequest(long requestTime);

    /** The server answered the heartbeat sent at requestTime with its own time, serverTime. */
    void onSyncResponse(long serverTime, long requestTime);

    /**
     * Each push callback from here on gets its decoded message as its only argument, except
     * onLiveChatEnded and the two magic-face calls, which take none.
     */
    void onFeedPush(LiveStreamMessages.SCFeedPush push);

    void onAuthorPause(LiveStreamMessages.SCAuthorPause pause);

    void onAuthorResume(LiveStreamMessages.SCAuthorResume resume);

    void onAuthorPushTrafficZero(LiveStreamMessages.SCAuthorPushTrafficZero trafficZero);

    void onAssistantStatus(LiveStreamMessages.SCAssistantStatus status);

    void onLiveChatCall(LiveStreamMessages.SCLiveChatCall call);

    void onLiveChatCallAccepted(LiveStreamMessages.SCLiveChatCallAccepted accepted);

    void onLiveChatCallRejected(LiveStreamMessages.SCLiveChatCallRejected rejected);

    void onLiveChatReady(LiveStreamMessages.SCLiveChatReady ready);

    void onLiveChatGuestEndCall(LiveStreamMessages.SCLiveChatGuestEndCall endCall);

    void onLiveChatEnded();

    /**
     * Magic-face rendering is switched by two argument-less calls rather than one call with a
     * flag, so a listener must keep the state itself.
     */
    void onRenderingMagicFaceDisable();

    void onRenderingMagicFaceEnable();

    void onRedPackFeed(LiveStreamMessages.SCCurrentRedPackFeed feed);

    void onRiddleOpened(LiveStreamMessages.SCRiddleOpened opened);

    void onRiddleClosed(LiveStreamMessages.SCRiddleClosed closed);

    void onLiveWatchingList(LiveStreamMessages.SCLiveWatchingList watchingList);

    void onSuspectedViolation(LiveStreamMessages.SCSuspectedViolation violation);

    void onVoipSignal(LiveStreamMessages.SCVoipSignal signal);

    void onWishListOpened(LiveStreamMessages.SCWishListOpened opened);

    void onWishListClosed(LiveStreamMessages.SCWishListClosed closed);

    /**
     * As a member of an interface the adapter is implicitly public and static. Being abstract, it
     * can only be subclassed, even though it leaves no method abstract.
     */
    abstract class LongConnectionAdapter implements ConnectionListener {
        @Override public void onConnecting() {}

        @Override public void onConnected() {}

        @Override public void onDisconnected() {}

        @Override public void onEnterRoomAck(LiveStreamMessages.SCEnterRoomAck ack) {}

        @Override public void onHeartbeatAck() {}

        @Override public void onSyncRequest(long requestTime) {}

        /**
         * onSyncResponse receives requestTime too, so overriding it alone is enough to pair a
         * reply with the heartbeat that caused it.
         */
        @Override public void onSyncResponse(long serverTime, long requestTime) {}

        @Override public void onFeedPush(LiveStreamMessages.SCFeedPush push) {}

        @Override public void onAuthorPause(LiveStreamMessages.SCAuthorPause pause) {}

        @Override public void onAuthorResume(LiveStreamMessages.SCAuthorResume resume) {}

        @Override public void onAuthorPushTrafficZero(LiveStreamMessages.SCAuthorPushTrafficZero trafficZero) {}

        @Override public void onAssistantStatus(LiveStreamMessages.SCAssistantStatus status) {}

        @Override public void onLiveChatCall(LiveStreamMessages.SCLiveChatCall call) {}

        @Override public void onLiveChatCallAccepted(LiveStreamMessages.SCLiveChatCallAccepted accepted) {}

        @Override public void onLiveChatCallRejected(LiveStreamMessages.SCLiveChatCallRejected rejected) {}

        @Override public void onLiveChatReady(LiveStreamMessages.SCLiveChatReady ready) {}

        @Override public void onLiveChatGuestEndCall(LiveStreamMessages.SCLiveChatGuestEndCall endCall) {}

        @Override public void onLiveChatEnded() {}

        @Override public void onRenderingMagicFaceDisable() {}

        @Override public void onRenderingMagicFaceEnable() {}

        @Override public void onRedPackFeed(LiveStreamMessages.SCCurrentRedPackFeed feed) {}

        @Override public void onRiddleOpened(LiveStreamMessages.SCRiddleOpened opened) {}

        @Override public void onRiddleClosed(LiveStreamMessages.SCRiddleClosed closed) {}

        @Override public void onLiveWatchingList(LiveStreamMessages.SCLiveWatchingList watchingList) {}

        @Override public void onSuspectedViolation(LiveStreamMessages.SCSuspectedViolation violation) {}

        @Override public void onVoipSignal(LiveStreamMessages.SCVoipSignal signal) {}

        @Override public void onWishListOpened(LiveStreamMessages.SCWishListOpened opened) {}

        /**
         * Each new interface method needs an empty body here as well; otherwise every adapter
         * subclass that does not override it stops compiling.
         */
        @Override public void onWishListClosed(LiveStreamMessages.SCWishListClosed closed) {}
    }
}
