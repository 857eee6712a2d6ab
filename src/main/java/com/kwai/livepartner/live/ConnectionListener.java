/*
 * Turns push events from the live long connection into state on a LiveMessageController and
 * callbacks to its listeners. The main path is onFeedPush: each pushed batch is trimmed, stripped
 * of the current user's own messages and sorted into the controller's messageQueue, its display
 * adapterQueue and its gift lists. The controller then redraws the list, updates the watching
 * count and may speak thanks for gifts. onEnterRoomAck has to come first for gift speech, because
 * it creates the GiftThankSpeaker from the room's thresholds. Disconnects request a reconnect only
 * while reconnectRequired is unset, and red packet feeds add a message for each packet the
 * RedPacketManager does not yet know.
 */
package com.kwai.livepartner.live;

import android.os.Environment;
import android.widget.TextView;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.giftthanks.GiftThankSpeaker;
import com.kwai.livepartner.live.event.DurationEvent;
import com.kwai.livepartner.live.model.LiveParnerQLiveDataBundle;
import com.kwai.livepartner.live.model.QLiveMessageWrapper;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.kwai.livepartner.live.viewers.WatchingUsersPresenter;
import com.kwai.livepartner.redpack.RedPacketManager;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.plugin.live.AnimatedCountText;
import com.velbeno.plugin.live.model.GiftMessage;
import com.velbeno.plugin.live.model.QLiveMessage;
import com.velbeno.plugin.redpacket.GrabRedPacketMessage;
import com.velbeno.utility.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

final class ConnectionListener extends com.velbeno.livestream.longconnection.ConnectionListener.LongConnectionAdapter {
    final LiveMessageController controller;

    ConnectionListener(LiveMessageController controller) {
        this.controller = controller;
    }

    @Override
    public final void onConnected() {
        DebugLog.debug("ks://live_feed_connection", "onConnectionEstablished", new Object[0]);
        if (!controller.listeners.isEmpty()) {
            for (LiveMessageController.LiveMessageListener listener : controller.listeners) {
                listener.onConnected();
            }
        }
    }

    @Override
    public final void onDisconnected() {
        DebugLog.debug("ks://live_feed_connection", "onConnectionInterrupt", new Object[0]);
        // These are the same recovery steps the error handler uses for recoverable client errors.
        // Once reconnectRequired is set, a dropped connection gets no reconnect request here.
        if (!controller.reconnectRequired) {
            controller.connectionController.ackCurrentState();
            controller.connectionController.notifyReconnecting();
        }
    }

    @Override
    public final void onEnterRoomAck(LiveStreamMessages.SCEnterRoomAck request) {
        DebugLog.debug("ks://live_feed_connection", "onEnterRoomAckReceived", new Object[0]);
        controller.enterRoomAcked = true;
        if (!controller.listeners.isEmpty()) {
            for (LiveMessageController.LiveMessageListener listener : controller.listeners) {
                listener.onEnterRoomAck();
            }
        }
        // Both thresholds from the ack are stored, and the purple one builds a new
        // GiftThankSpeaker on every ack, replacing any earlier speaker. onFeedPush skips speech
        // while giftThankSpeaker is null.
        controller.goldenThreshold = request.giftSlotBgGoldenThreshold;
        controller.purpleThreshold = request.giftSlotBgPurpleThreshold;
        controller.giftThankSpeaker = new GiftThankSpeaker(controller.purpleThreshold, controller.context.getApplicationContext());
        // In performance-test mode, one CachedFeedReplayer over the gifshow/live_test folder of
        // external storage is created and kept across acks. ResumeConnectionTask starts replay
        // 10000 ms after each ack.
        if (TestEnvConfig.isLivePerformanceTest()) {
            if (controller.liveTestRecorder == null) {
                controller.liveTestRecorder = new CachedFeedReplayer(controller.connectionController, new File(Environment.getExternalStorageDirectory(), "gifshow/live_test"));
            }
            ThreadUtils.postDelayed(new ResumeConnectionTask(this), 10000L);
        }
    }

    @Override
    public final void onFeedPush(LiveStreamMessages.SCFeedPush feedPush) {
        DebugLog.debug("ks://live_feed_connection", "onFeedReceived", new Object[0]);
        controller.feedReceived = true;
        List<GiftMessage> newGifts = new ArrayList<>();
        List<GiftMessage> magicGifts = new ArrayList<>();
        LiveParnerQLiveDataBundle dataBundle = LiveParnerQLiveDataBundle.fromProtoMessage(feedPush);
        List<QLiveMessageWrapper> feeds = dataBundle.getLiveStreamFeeds();
        // Both queues are shortened from the head so the incoming batch fits within about 100
        // entries. With 90 queued and 20 feeds the limit is 80, so the 10 oldest are dropped; with
        // 130 feeds the limit clamps to 0 and the queues are emptied. adapterQueue can still pass
        // 100, because one wrapper is added once per matching message type.
        while (controller.messageQueue.size() > Math.max(100 - feeds.size(), 0)) {
            controller.messageQueue.poll();
        }
        while (controller.adapterQueue.size() > Math.max(100 - feeds.size(), 0)) {
            controller.adapterQueue.poll();
        }
        // Only the newest 100 feeds of an oversized batch are kept: a batch of 130 keeps indices
        // 30 to 129.
        if (feeds.size() > 100) {
            feeds = feeds.subList(feeds.size() - 100, feeds.size());
        }
        for (QLiveMessageWrapper wrapper : feeds) {
            // Comments, likes and red packet grabs sent by the current user are skipped entirely;
            // the user's own gifts are caught by the user id check below.
            if (!LiveMessageController.isSelfMessage(wrapper.getComment()) && !LiveMessageController.isSelfMessage(wrapper.getLike()) && !LiveMessageController.isSelfMessage(wrapper.getGrabRedPack())) {
                if (wrapper.getGift() != null) {
                    // A gift counts as someone else's when it has no user or its user id differs
                    // from the current user's. Such gifts feed newGifts for speech, magicGifts and
                    // recentGifts.
                    if (wrapper.getGift().mUser == null || !GifshowApplication.currentUser.getId().equals(wrapper.getGift().mUser.mId)) {
                        // A drawing gift joins newGifts only once its drawing data is present.
                        if (!wrapper.getGift().mIsDrawingGift) {
                            newGifts.add(wrapper.getGift());
                        } else if (wrapper.getGift().mDrawingGift != null) {
                            newGifts.add(wrapper.getGift());
                        }
                        if (wrapper.getGift().mMagicFaceId > 0L) {
                            magicGifts.add(wrapper.getGift());
                        }
                        // recentGifts drops its oldest entry once it holds more than 100, so it
                        // never grows past 101: at 101 the head is removed and the add brings it
                        // back to 101.
                        if (controller.recentGifts.size() > 100) {
                            controller.recentGifts.remove(0);
                        }
                        // Drawing gifts that carry drawing data still count for speech, but they
                        // are kept out of recentGifts and, below, out of both message queues.
                        if (!LiveMessageController.isDrawingGiftWrapper(wrapper)) {
                            controller.recentGifts.add(wrapper.getGift());
                        }
                    } else {
                        // Own gift echoed back: only log the round trip time
                        Object[] params = {"type", "gift", "feed_id", wrapper.getGift().mId, "duration", System.currentTimeMillis() - wrapper.getGift().mClientTimestamp};
                        // The stat duration is now minus the gift's client timestamp, for example
                        // 1500 ms for a gift sent at t and echoed at t + 1500. The continue keeps
                        // the echo out of every queue and gift list.
                        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                        ClientContent.MessagePackage messagePackage = new ClientContent.MessagePackage();
                        messagePackage.identity = wrapper.getGift().mId;
                        messagePackage.type = 1;
                        contentPackage.messagePackage = messagePackage;
                        ClientStat.RoundTripStatEvent tripStatEvent = new ClientStat.RoundTripStatEvent();
                        tripStatEvent.type = 1;
                        tripStatEvent.duration = System.currentTimeMillis() - wrapper.getGift().mClientTimestamp;
                        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
                        statPackage.roundTripStatEvent = tripStatEvent;
                        ClientLogger.logStatEvent(statPackage);
                        continue;
                    }
                } else if (wrapper.getGrabRedPack() != null) {
                    GrabRedPacketMessage grabRedPack = wrapper.getGrabRedPack();
                    LiveMessageController.LiveInfoProvider infoProvider = controller.infoProvider;
                    // Red packet grabs by other users are flagged with mIsPusher before queueing.
                    grabRedPack.mIsPusher = true;
                }
                // messageQueue takes every remaining wrapper. adapterQueue, which backs the
                // on-screen list, receives the wrapper once for each message type it carries whose
                // filter preference is off. Share, follow and rich-text messages have no filter
                // and are always shown.
                if (!LiveMessageController.isDrawingGiftWrapper(wrapper)) {
                    controller.messageQueue.add(wrapper);
                    if (wrapper.getNotice() != null && !LivePartnerPrefs.isNoticeFilter()) {
                        controller.adapterQueue.add(wrapper);
                    }
                    if (wrapper.getComment() != null && !LivePartnerPrefs.isCommentFilter()) {
                        controller.adapterQueue.add(wrapper);
                    }
                    if (wrapper.getLike() != null && !LivePartnerPrefs.isLikeFilter()) {
                        controller.adapterQueue.add(wrapper);
                    }
                    if (wrapper.getGift() != null && !LivePartnerPrefs.isGiftFilter()) {
                        controller.adapterQueue.add(wrapper);
                    }
                    if (wrapper.getGrabRedPack() != null && !LivePartnerPrefs.isRedPacketFilter()) {
                        GrabRedPacketMessage grabRedPack = wrapper.getGrabRedPack();
                        LiveMessageController.LiveInfoProvider infoProvider = controller.infoProvider;
                        grabRedPack.mIsPusher = true;
                        controller.adapterQueue.add(wrapper);
                    }
                    if (wrapper.getSendRedPack() != null && !LivePartnerPrefs.isRedPacketFilter()) {
                        controller.adapterQueue.add(wrapper);
                    }
                    if (wrapper.getComboComment() != null && !LivePartnerPrefs.isCommentFilter()) {
                        controller.adapterQueue.add(wrapper);
                    }
                    if (wrapper.getShareMessage() != null) {
                        controller.adapterQueue.add(wrapper);
                    }
                    if (wrapper.getFollowAnchorMessage() != null) {
                        controller.adapterQueue.add(wrapper);
                    }
                    if (wrapper.getRichTextMessage() != null) {
                        controller.adapterQueue.add(wrapper);
                    }
                }
            }
        }
        // The list is redrawn before the counts and listeners are updated. refreshMessages does
        // nothing while a system notice is still showing, so queued messages wait for a later
        // refresh.
        controller.refreshMessages();
        long displayWatchingCount = dataBundle.getWatchingCount();
        // The DurationEvent carries this batch's watching and like counts to EventBus subscribers.
        EventBus.getDefault().post(new DurationEvent(displayWatchingCount, dataBundle.getLikeCount()));
        LiveMessageController messages = controller;
        String displayCount = dataBundle.getDisplayWatchingCount();
        long watchingCount = dataBundle.getWatchingCount();
        TextView watchingCountView = messages.watchingCountView;
        WatchingUsersPresenter partsHolder = messages.watchingUsersPresenter;
        // The count view is set from the batch's count and display text. It reads and writes
        // controller.watchingCount through WatchingCountCallbackImpl. It is also given the
        // watching users bundle's count, or -1 when no bundle with a current user list is loaded.
        AnimatedCountText.setCountText(watchingCountView, watchingCount, displayCount, true,
                R.drawable.live_icon_spectator_normal,
                partsHolder.watchingUsersBundle != null && partsHolder.watchingUsersBundle.getCurrentWatchingUsers() != null
                    ? partsHolder.watchingUsersBundle.getWatchingCount() : -1L,
                new WatchingCountCallbackImpl(messages));
        // Listeners get the whole bundle after the controller's own views are updated.
        if (!controller.listeners.isEmpty()) {
            for (LiveMessageController.LiveMessageListener listener : controller.listeners) {
                listener.onFeedBundle(dataBundle);
            }
        }
        // hasGifts latches on the first batch that holds another user's gift, so the
        // wallet-displayed preference is set once per controller.
        if (!controller.hasGifts) {
            LiveMessageController.LiveInfoProvider infoProvider = controller.infoProvider;
            if (!newGifts.isEmpty()) {
                controller.hasGifts = true;
                LivePartnerPrefs.setWalletDisplayed();
            }
        }
        // Thanks are spoken only with the preference on, after an enter-room ack has created the
        // speaker, and while reconnectRequired is unset.
        if (LivePartnerPrefs.isOpenGiftSpeech() && controller.giftThankSpeaker != null && !controller.reconnectRequired) {
            controller.giftThankSpeaker.thankGifts(newGifts);
        }
    }

    @Override
    public final void onConnecting() {
    }

    @Override
    public final void onAuthorPause(LiveStreamMessages.SCAuthorPause request) {
        DebugLog.debug("ks://live_feed_connection", "onAuthorPause", new Object[0]);
        // Records the pause on the controller; onAuthorResume clears it.
        controller.authorPaused = true;
        if (!controller.listeners.isEmpty()) {
            for (LiveMessageController.LiveMessageListener listener : controller.listeners) {
            }
        }
    }

    @Override
    public final void onAuthorPushTrafficZero(LiveStreamMessages.SCAuthorPushTrafficZero request) {
        DebugLog.debug("ks://live_feed_connection", "onAuthorNetworkBad", new Object[0]);
        if (!controller.listeners.isEmpty()) {
            for (LiveMessageController.LiveMessageListener listener : controller.listeners) {
            }
        }
    }

    @Override
    public final void onAssistantStatus(LiveStreamMessages.SCAssistantStatus request) {
        DebugLog.debug("ks://live_feed_connection", "onAssistantStatusChange", new Object[0]);
        if (!controller.listeners.isEmpty()) {
            for (LiveMessageController.LiveMessageListener listener : controller.listeners) {
            }
        }
    }

    @Override
    public final void onAuthorResume(LiveStreamMessages.SCAuthorResume request) {
        DebugLog.debug("ks://live_feed_connection", "onAuthorResume", new Object[0]);
        controller.authorPaused = false;
        if (!controller.listeners.isEmpty()) {
            for (LiveMessageController.LiveMessageListener listener : controller.listeners) {
            }
        }
    }

    @Override
    public final void onLiveChatCall(LiveStreamMessages.SCLiveChatCall request) {
        if (!controller.listeners.isEmpty()) {
            for (LiveMessageController.LiveMessageListener listener : controller.listeners) {
            }
        }
    }

    @Override
    public final void onLiveChatCallAccepted(LiveStreamMessages.SCLiveChatCallAccepted request) {
        if (!controller.listeners.isEmpty()) {
            for (LiveMessageController.LiveMessageListener listener : controller.listeners) {
            }
        }
    }

    @Override
    public final void onLiveChatCallRejected(LiveStreamMessages.SCLiveChatCallRejected request) {
        if (!controller.listeners.isEmpty()) {
            for (LiveMessageController.LiveMessageListener listener : controller.listeners) {
            }
        }
    }

    @Override
    public final void onLiveChatReady(LiveStreamMessages.SCLiveChatReady request) {
        if (!controller.listeners.isEmpty()) {
            for (LiveMessageController.LiveMessageListener listener : controller.listeners) {
            }
        }
    }

    @Override
    public final void onLiveChatGuestEndCall(LiveStreamMessages.SCLiveChatGuestEndCall request) {
        if (!controller.listeners.isEmpty()) {
            for (LiveMessageController.LiveMessageListener listener : controller.listeners) {
            }
        }
    }

    @Override
    public final void onLiveChatEnded() {
        if (!controller.listeners.isEmpty()) {
            for (LiveMessageController.LiveMessageListener listener : controller.listeners) {
            }
        }
    }

    @Override
    public final void onVoipSignal(LiveStreamMessages.SCVoipSignal request) {
        // VoIP signals and wish-list events are forwarded unchanged to every listener.
        for (LiveMessageController.LiveMessageListener listener : controller.listeners) {
            listener.onVoipSignal(request);
        }
    }

    @Override
    public final void onRedPackFeed(LiveStreamMessages.SCCurrentRedPackFeed request) {
        DebugLog.debug("ks://live_feed_connection", "onRedPackFeedReceived", "msg", request);
        // A null request or packet list is ignored. Each packet is converted and kept for the
        // manager update. A packet whose id is found in neither the manager's own nor others'
        // packet lists also becomes a send-red-pack message.
        if (request != null && request.redPack != null) {
            List<RedPacket> redPackets = new ArrayList<>();
            final List<QLiveMessageWrapper> sendRedPacks = new ArrayList<>();
            for (LiveStreamMessages.RedPackInfo item : request.redPack) {
                RedPacket packet = RedPacket.convertFromProto(item);
                redPackets.add(packet);
                RedPacketManager manager = RedPacketManager.getInstance();
                boolean alreadyKnown;
                if (packet != null) {
                    // The lookup runs before updateRedPackets is called with this batch, so it
                    // sees only what the manager held from earlier updates.
                    if (manager.myRedPackets != null && RedPacketManager.findRedPacketById(manager.myRedPackets, packet.mId) != null) {
                        alreadyKnown = true;
                    } else if (manager.othersRedPackets != null && RedPacketManager.findRedPacketById(manager.othersRedPackets, packet.mId) != null) {
                        alreadyKnown = true;
                    } else {
                        alreadyKnown = false;
                    }
                } else {
                    alreadyKnown = false;
                }
                if (!alreadyKnown) {
                    // The message gets a freshly generated id, the packet author as user, the
                    // current time and sort rank 0. addMessage puts it in both queues without the
                    // trimming or filter preferences onFeedPush applies, then refreshes the list.
                    QLiveMessageWrapper message = new QLiveMessageWrapper().setSendRedPack(new QLiveMessage().setId(String.valueOf(ThreadUtils.generateId())).setUser(packet.mAuthorUserInfo).setTime(System.currentTimeMillis()).setSortRank(0L));
                    controller.addMessage(message);
                    sendRedPacks.add(message);
                }
            }
            if (!controller.listeners.isEmpty() && !sendRedPacks.isEmpty()) {
                for (final LiveMessageController.LiveMessageListener recorder : controller.listeners) {
                }
            }
            // The manager receives every converted packet of the batch, known or not.
            RedPacketManager.getInstance().updateRedPackets(redPackets);
        }
    }

    @Override
    public final void onWishListOpened(LiveStreamMessages.SCWishListOpened request) {
        for (LiveMessageController.LiveMessageListener listener : controller.listeners) {
            listener.onWishListOpened(request);
        }
    }

    @Override
    public final void onWishListClosed(LiveStreamMessages.SCWishListClosed request) {
        for (LiveMessageController.LiveMessageListener listener : controller.listeners) {
            listener.onWishListClosed(request);
        }
    }
}
