/*
 * Tracks the red packets of a live stream and drives the dialogs for sending, appending, grabbing
 * and viewing results. Packets live in two lists, the user's own and everyone else's, both newest
 * first. syncRedPackets merges each server list into them, marks packets missing from it as
 * expired and pushes changes to the float container. Static fields hold a shared server-time
 * estimate, taken from packet timestamps, the settings clock or the long-connection sync. At most
 * one dialog of each kind is held in a field; dismissDialogs closes and clears them all, and
 * release drops views, listeners and references.
 */
package com.velbeno.plugin.redpacket;

import android.app.Dialog;
import android.os.SystemClock;

import android.text.TextUtils;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QCurrentUser;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.gamelive.api.response.GrabRedPacketResponse;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.gifshow.model.response.WalletResponse;
import com.velbeno.gifshow.plugin.impl.payment.PaymentManager;
import com.velbeno.gifshow.plugin.impl.payment.WalletCallback;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.livestream.longconnection.ConnectionListener;
import com.velbeno.plugin.game.riddle.widget.pendant.PendantLayoutManager;
import com.velbeno.plugin.live.model.LiveStreamClickType;
import com.velbeno.plugin.live.model.SendRedPacketMessage;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.plugin.redpacket.marker.RedPacketMarker;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class RedPacketManager {
    public RedPacketListener listener;
    public GifshowActivity activity;
    public LivePlayCallerContext liveMvpPresenter;
    public PendantLayoutManager riddlePendant;
    public RedPacketFloatContainerView floatContainer;
    /**
     * Holds packets whose author is null or the current user. New entries go to index 0, and
     * findPreSnatchPacket only ever inspects that first entry.
     */
    public List<RedPacket> ownRedPackets = new LinkedList();
    /**
     * Holds packets by other authors, also newest first.
     */
    public List<RedPacket> othersRedPackets = new LinkedList();
    public PreSnatchRedPacketDialog preSnatchDialog;
    /**
     * Key of the stream whose sync lists are accepted; release nulls it, so later syncs are
     * ignored.
     */
    public String streamKey;
    public boolean autoOpen = false;
    public Object sessionToken;
    public String liveStreamId;
    public ConnectionListener longConnectionListener;
    public PacketExtrasHolder extrasHolder;
    /**
     * Server time from the last packet sync, paired with the elapsed-realtime reading in
     * elapsedTimeBase. A value of 0 tells getServerTime that no sync has happened.
     */
    private static long serverTimeBase;
    private static long elapsedTimeBase;
    /**
     * Server time minus local wall-clock time, in milliseconds. It is written by syncServerTime
     * and ClockSyncListener.
     */
    public static long clockOffset;
    /**
     * Timestamp of the last long-connection sync request; a sync reply is used only when it echoes
     * this value.
     */
    long ntpTimestamp;
    /**
     * Server time from the long connection, with ntpElapsedBase recording when it was taken; 0
     * means no usable reply yet.
     */
    static long ntpServerTime;
    static long ntpElapsedBase;
    SendRedPacketDialog sendDialog;
    SnatchRedPacketSlowDialog slowSnatchDialog;
    private SeeSnatchRedPacketLuckDialog luckDialog;
    CustomDialog againDialog;
    PaymentManager paymentRegistry;
    WalletCallback paymentCallback;
    /**
     * Cleared by SendFlagResetConsumer when a send fails.
     */
    boolean sendInProgress;
    /**
     * Start of the current grab; failure handling in GrabRedPacketRunnable waits until 1500 ms
     * after it.
     */
    long grabStartTime;

    /**
     * z forces a new-packet dialog, and z2 enables the click logging. Nothing happens without an
     * activity or while a send dialog is showing. Otherwise, a qualifying own packet on this
     * stream opens the dialog in append mode, and no such packet opens the new-packet dialog.
     */
    final void showSendPanel(boolean z, boolean z2) {
        if (this.activity != null && (this.sendDialog == null || !this.sendDialog.isShowing())) {
            dismissDialogs();
            if (z) {
                showSendRedPacketDialog();
                if (z2) {
                    this.activity.getPageUrl();
                    RedPacketLogger.logPreSendClick();
                }
            } else {
                RedPacket findPreSnatchPacket = findPreSnatchPacket(this.liveStreamId);
                if (findPreSnatchPacket == null) {
                    showSendRedPacketDialog();
                    if (z2) {
                        this.activity.getPageUrl();
                        RedPacketLogger.logPreSendClick();
                    }
                } else {
                    dismissDialogs();
                    SendRedPacketDialog.Builder builder = new SendRedPacketDialog.Builder(this.activity);
                    builder.appendMode = true;
                    builder.packetId = this.liveStreamId;
                    builder.redPacket = findPreSnatchPacket;
                    builder.cancelable = true;
                    // Append-mode results go to AppendRedPacketCallback rather than the new-packet
                    // callback.
                    builder.listener = new AppendRedPacketCallback(this);
                    this.sendDialog = builder.build();
                    this.sendDialog.show();
                    if (z2) {
                        this.activity.getPageUrl();
                        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                        elementPackage.name = "pre_append_red_pack";
                        elementPackage.type = 1;
                        ClientLogger.logClickEvent(1, elementPackage, null);
                    }
                }
            }
        }
    }

    /**
     * Returns the newest own packet only if it belongs to stream str and opens more than 60000 ms
     * after the current server time; otherwise it returns null. Example: open time 200000 against
     * server time 100000 returns the packet, while a gap of exactly 60000 returns null. str must
     * be non-null.
     */
    final RedPacket findPreSnatchPacket(String str) {
        RedPacket redPacket = null;
        if (!this.ownRedPackets.isEmpty()) {
            RedPacket redPacket2 = this.ownRedPackets.get(0);
            if (str.equals(redPacket2.mLiveStreamId) && redPacket2.mOpenTime - getServerTime() > 60000) {
                redPacket = redPacket2;
            }
        }
        return redPacket;
    }

    /**
     * Closes any open dialog, then opens the send dialog in new-packet mode with
     * SendRedPacketCallback.
     */
    void showSendRedPacketDialog() {
        dismissDialogs();
        SendRedPacketDialog.Builder builder = new SendRedPacketDialog.Builder(this.activity);
        builder.appendMode = false;
        builder.cancelable = true;
        builder.packetId = this.liveStreamId;
        builder.listener = new SendRedPacketCallback(this);
        this.sendDialog = builder.build();
        this.sendDialog.show();
    }

    /**
     * Ignores lists whose key differs from streamKey. An empty list marks every packet on the
     * current stream expired. Otherwise every listed packet is merged first, and only afterwards
     * are unlisted, unexpired packets of this stream marked expired. That order guarantees a
     * listed packet is never expired here.
     */
    public final void syncRedPackets(List<RedPacket> list, String str) {
        if (StringUtils.equals(this.streamKey, str)) {
            QCurrentUser qCurrentUser = GifshowApplication.currentUser;
            if (list.isEmpty()) {
                markAllExpired();
                return;
            }
            // The clock is synced from the first packet before the loop, so the create-time
            // fallback below uses the fresh server time.
            syncServerTime(list.get(0));
            for (RedPacket redPacket : list) {
                if (redPacket.mCreateTime == 0) {
                    redPacket.mCreateTime = getServerTime();
                }
                redPacket.mLiveStreamId = this.liveStreamId;
                // A packet without an author is treated as the user's own.
                if (redPacket.mAuthorUserInfo == null || redPacket.mAuthorUserInfo.mId.equals(qCurrentUser.getId())) {
                    upsertOwnPacket(redPacket);
                } else {
                    upsertOtherPacket(redPacket);
                }
            }
            List<RedPacket> arrayList = new ArrayList();
            for (RedPacket otherPacket : this.othersRedPackets) {
                // Packets of other streams are left untouched, and already expired ones are
                // skipped, so each packet is collected at most once.
                if (otherPacket.mLiveStreamId.equals(this.liveStreamId) && !otherPacket.mExtraInfo.expired && findPacketById(list, otherPacket.mId) == null) {
                    otherPacket.mExtraInfo.expired = true;
                    arrayList.add(otherPacket);
                }
            }
            for (RedPacket ownPacket : this.ownRedPackets) {
                if (ownPacket.mLiveStreamId.equals(this.liveStreamId) && !ownPacket.mExtraInfo.expired && findPacketById(list, ownPacket.mId) == null) {
                    ownPacket.mExtraInfo.expired = true;
                    arrayList.add(ownPacket);
                }
            }
            // Each newly expired packet is removed from the float container.
            for (RedPacket expiredPacket : arrayList) {
                showFloatTip(expiredPacket);
            }
        }
    }

    /**
     * Tags the packet with stream str and puts it first in the own list and, if present, in the
     * float container.
     */
    final void addRedPacket(RedPacket redPacket, String str) {
        redPacket.mLiveStreamId = str;
        this.ownRedPackets.add(0, redPacket);
        if (this.floatContainer != null) {
            this.floatContainer.addRedPacket(redPacket);
        }
    }

    /**
     * Matches by id. An existing entry is updated in place, so references held elsewhere see the
     * change, and its view is refreshed. An unknown packet is added for the current stream.
     */
    final void upsertOwnPacket(RedPacket redPacket) {
        RedPacket findPacketById = findPacketById(this.ownRedPackets, redPacket.mId);
        if (findPacketById != null) {
            findPacketById.update(redPacket);
            if (this.floatContainer != null) {
                this.floatContainer.updateRedPacket(findPacketById);
            }
            return;
        }
        addRedPacket(redPacket, this.liveStreamId);
    }

    /**
     * Matches by id among others' packets. A known packet is updated, and its view and any showing
     * pre-snatch dialog are refreshed when a float container exists. The tip is then removed when
     * the packet is opening at the current server time, its grabbedAmount is not -1 and the
     * current user did not author it. An unknown packet is tagged with the stream and added first.
     */
    private void upsertOtherPacket(RedPacket redPacket) {
        RedPacket findPacketById = findPacketById(this.othersRedPackets, redPacket.mId);
        if (findPacketById != null) {
            findPacketById.update(redPacket);
            if (this.floatContainer != null) {
                this.floatContainer.updateRedPacket(findPacketById);
                if (this.preSnatchDialog != null && this.preSnatchDialog.isShowing()) {
                    this.preSnatchDialog.update(findPacketById);
                }
            }
            if (findPacketById.isOpening(getServerTime()) && findPacketById.mExtraInfo.grabbedAmount != -1 && !GifshowApplication.currentUser.getId().equals(findPacketById.mAuthorUserInfo.mId)) {
                showFloatTip(findPacketById);
                return;
            }
            return;
        }
        redPacket.mLiveStreamId = this.liveStreamId;
        this.othersRedPackets.add(0, redPacket);
        if (this.floatContainer != null) {
            this.floatContainer.addRedPacket(redPacket);
        }
    }

    /**
     * Linear scan that returns the first packet with the same id, or null.
     */
    private static RedPacket findPacketById(List<RedPacket> list, String str) {
        for (RedPacket redPacket : list) {
            if (StringUtils.equals(redPacket.mId, str)) {
                return redPacket;
            }
        }
        return null;
    }

    /**
     * Example: a balance of 50 against 100 shows the lack-of-money dialog and returns false. A
     * balance of exactly 100 returns true.
     */
    final boolean checkBalance(int i) {
        if (GifshowApplication.getPayment().getBalance() >= i) {
            return true;
        }
        showLackMoneyDialog();
        return false;
    }

    final void showLackMoneyDialog() {
        // The positive button opens recharging through RechargeClickListener; cancelling goes to
        // RechargeCancelClickListener.
        DialogHelper.showDialog(this.activity, this.activity.getResources().getString(R.string.lacking_money), this.activity.getResources().getString(R.string.red_packet_remain_money_tip), R.string.recharge, R.string.cancel, CustomDialog.defaultPositiveColor, new RechargeClickListener(this), new RechargeCancelClickListener(this));
    }

    /**
     * Only a pre-snatch dialog that is already showing is given the packet; nothing is created.
     */
    final void refreshPreSnatchDialog(RedPacket redPacket) {
        if (this.activity != null && this.preSnatchDialog != null && this.preSnatchDialog.isShowing()) {
            this.preSnatchDialog.setPacket(redPacket);
        }
    }

    /**
     * Stores the granted amount and copies it to every listed entry with the same id. The open
     * detail is logged only when z is true, and handleGrabFailure passes false. With an activity,
     * the pre-snatch dialog closes and the luck dialog opens. A positive amount also notifies the
     * listener and schedules RefreshRunnable after 3000 ms. The packet's views are refreshed last.
     */
    final void onGrabSuccess(GrabRedPacketResponse grabRedPacketResponse, RedPacket redPacket, boolean z) {
        redPacket.mExtraInfo.grabbedAmount = grabRedPacketResponse.mDou;
        syncGrabResult(redPacket);
        if (z) {
            RedPacketLogger.logOpenRedPackDetail(redPacket, buildTimeSnapshot());
        }
        if (this.activity != null) {
            dismissIfShowing(this.preSnatchDialog);
            if (grabRedPacketResponse.mDou > 0) {
                showLuckDialog(redPacket);
                if (this.listener != null) {
                    GrabRedPacketMessage grabRedPacketMessage = new GrabRedPacketMessage();
                    grabRedPacketMessage.setId(String.valueOf(ThreadUtils.generateId())).setUser(UserProfile.fromQUser(GifshowApplication.currentUser).mProfile).setTime(System.currentTimeMillis()).setSortRank(0L);
                    // The message flags whether the user grabbed a packet they sent themselves.
                    grabRedPacketMessage.mIsSnatchMyselfRedPacket = redPacket.mAuthorUserInfo.mId.equals(GifshowApplication.currentUser.getId());
                    this.listener.onGrabRedPacket(grabRedPacketMessage);
                }
                ThreadUtils.postDelayed(new RefreshRunnable(this), 3000);
            } else {
                showLuckDialog(redPacket);
            }
            refreshPacketViews(redPacket);
        }
    }

    /**
     * z sets the dialog's following state; its buttons call back into this manager.
     */
    final void showSnatchSlowDialog(RedPacket redPacket, boolean z) {
        if (this.activity != null) {
            SnatchRedPacketSlowDialog.Builder builder = new SnatchRedPacketSlowDialog.Builder(this.activity);
            builder.profileHandler = this.listener;
            builder.user = redPacket.mAuthorUserInfo;
            builder.cancelable = true;
            builder.following = z;
            builder.followClickListener = new LuckCallbackListener(this);
            builder.luckClickListener = new SeeLuckClickListener(this, redPacket);
            this.slowSnatchDialog = builder.build();
            this.slowSnatchDialog.show();
        }
    }

    /**
     * Copies grabbedAmount and grabResult to every entry in both lists with the same id, so copies
     * other than the given object stay consistent.
     */
    final void syncGrabResult(RedPacket redPacket) {
        for (RedPacket otherPacket : this.othersRedPackets) {
            if (StringUtils.equals(redPacket.mId, otherPacket.mId)) {
                otherPacket.mExtraInfo.grabbedAmount = redPacket.mExtraInfo.grabbedAmount;
                otherPacket.mExtraInfo.grabResult = redPacket.mExtraInfo.grabResult;
            }
        }
        for (RedPacket ownPacket : this.ownRedPackets) {
            if (StringUtils.equals(redPacket.mId, ownPacket.mId)) {
                ownPacket.mExtraInfo.grabbedAmount = redPacket.mExtraInfo.grabbedAmount;
                ownPacket.mExtraInfo.grabResult = redPacket.mExtraInfo.grabResult;
            }
        }
    }

    /**
     * Merges the packet into the list chosen by author, then removes its tip from the float
     * container unless the current user sent it.
     */
    final void refreshPacketViews(RedPacket redPacket) {
        if (redPacket.mAuthorUserInfo == null || redPacket.mAuthorUserInfo.mId.equals(GifshowApplication.currentUser.getId())) {
            upsertOwnPacket(redPacket);
        } else {
            upsertOtherPacket(redPacket);
        }
        if (!GifshowApplication.currentUser.getId().equals(redPacket.mAuthorUserInfo.mId)) {
            showFloatTip(redPacket);
        }
    }

    /**
     * Removes the packet from the float container when there is one.
     */
    private void showFloatTip(RedPacket redPacket) {
        if (this.floatContainer != null) {
            this.floatContainer.removeRedPacket(redPacket);
        }
    }

    /**
     * Removes the packet's tip view if the container has one; otherwise it does nothing.
     */
    public final void removeFloatTip(RedPacket redPacket) {
        if (this.floatContainer != null) {
            RedPacketFloatContainerView redPacketFloatContainerView = this.floatContainer;
            RedPacketFloatTipsView findTipView = redPacketFloatContainerView.findTipView(redPacket);
            if (findTipView != null) {
                redPacketFloatContainerView.removeTipView(findTipView);
            }
        }
    }

    /**
     * Marks only the current stream's packets as expired, then dismisses every tip in the
     * container.
     */
    private void markAllExpired() {
        for (RedPacket redPacket : this.othersRedPackets) {
            if (redPacket.mLiveStreamId.equals(this.liveStreamId)) {
                redPacket.mExtraInfo.expired = true;
            }
        }
        for (RedPacket redPacket2 : this.ownRedPackets) {
            if (redPacket2.mLiveStreamId.equals(this.liveStreamId)) {
                redPacket2.mExtraInfo.expired = true;
            }
        }
        if (this.floatContainer != null) {
            this.floatContainer.dismissAllTips();
        }
    }

    /**
     * Merges the packet into the matching list before showing the dialog, so the lists hold the
     * same state the dialog displays. The dialog is kept in luckDialog so dismissDialogs can close
     * it.
     */
    final void showLuckDialog(RedPacket redPacket) {
        if (this.activity != null) {
            UserInfo userInfo = redPacket.mAuthorUserInfo;
            QCurrentUser qCurrentUser = GifshowApplication.currentUser;
            if (userInfo == null || userInfo.mId.equals(qCurrentUser.getId())) {
                upsertOwnPacket(redPacket);
            } else {
                upsertOtherPacket(redPacket);
            }
            SeeSnatchRedPacketLuckDialog.Builder builder = new SeeSnatchRedPacketLuckDialog.Builder(this.activity);
            builder.redPacket = redPacket;
            builder.cancelable = true;
            this.luckDialog = builder.build();
            this.luckDialog.show();
        }
    }

    /**
     * Clears state and references so the manager holds no views or callbacks. Listener removal
     * must come before the listener field is nulled further down.
     */
    public final void release() {
        this.sessionToken = null;
        releasePayment();
        if (this.floatContainer != null) {
            this.riddlePendant.remove(this.floatContainer);
            this.floatContainer.clearTips();
            this.floatContainer = null;
        }
        if (this.riddlePendant != null) {
            this.riddlePendant = null;
        }
        dismissDialogs();
        if (!(this.listener == null || this.longConnectionListener == null)) {
            this.listener.removeLongConnectionListener(this.longConnectionListener);
        }
        this.streamKey = null;
        this.longConnectionListener = null;
        this.activity = null;
        this.listener = null;
        if (this.liveMvpPresenter != null) {
            this.liveMvpPresenter.redPacketCallback = null;
            this.liveMvpPresenter = null;
        }
        if (this.extrasHolder != null) {
            this.extrasHolder.extras.clear();
            this.extrasHolder = null;
        }
    }

    /**
     * The wallet callback is removed only when both the registry and the callback are set; the
     * callback field is cleared either way.
     */
    public final void releasePayment() {
        if (!(this.paymentRegistry == null || this.paymentCallback == null)) {
            this.paymentRegistry.removeWalletListener(this.paymentCallback);
        }
        this.paymentCallback = null;
    }

    /**
     * Each field is nulled after its dialog closes, so repeated calls are harmless.
     */
    public final void dismissDialogs() {
        dismissIfShowing(this.sendDialog);
        this.sendDialog = null;
        dismissIfShowing(this.preSnatchDialog);
        this.preSnatchDialog = null;
        dismissIfShowing(this.luckDialog);
        this.luckDialog = null;
        dismissIfShowing(this.slowSnatchDialog);
        this.slowSnatchDialog = null;
        dismissIfShowing(this.againDialog);
        this.againDialog = null;
    }

    public static void dismissIfShowing(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Example: a packet time of 10000 with a local time of 9000 gives an offset of 1000. Views
     * refresh only when the offset actually changed.
     */
    final void syncServerTime(RedPacket redPacket) {
        long j = clockOffset;
        clockOffset = redPacket.mCurrentTime - System.currentTimeMillis();
        serverTimeBase = redPacket.mCurrentTime;
        elapsedTimeBase = SystemClock.elapsedRealtime();
        if (j != clockOffset) {
            refreshViews();
        }
    }

    final void refreshViews() {
        if (this.preSnatchDialog != null) {
            this.preSnatchDialog.refresh();
        }
        if (this.floatContainer != null) {
            this.floatContainer.resumeTips();
        }
    }

    public final boolean containsPacket(RedPacket redPacket) {
        return redPacket != null && ((this.othersRedPackets != null && findPacketById(this.othersRedPackets, redPacket.mId) != null) || (this.ownRedPackets != null && findPacketById(this.ownRedPackets, redPacket.mId) != null));
    }

    static void updateWallet(WalletResponse walletResponse) {
        if (walletResponse != null) {
            GifshowApplication.getPayment().updateWallet(walletResponse);
        }
    }

    // Prefers the time synced from red packets, then the last server time, then the local clock plus offset.
    static long getServerTime() {
        // Example: a base of 10000 taken at elapsed time 500 reads 12000 at elapsed time 2500.
        // Because it uses elapsed time, changing the wall clock does not shift it.
        Long l = serverTimeBase == 0 ? null : Long.valueOf(serverTimeBase + (SystemClock.elapsedRealtime() - elapsedTimeBase));
        Long lastServerTime = GifshowApplication.getSettings().getServerClock();
        if (l == null) {
            return lastServerTime == null ? System.currentTimeMillis() + clockOffset : lastServerTime.longValue();
        } else {
            return l.longValue();
        }
    }

    final int getOnlineAudienceCount() {
        // Returns 0 when no listener is attached, for example after release.
        return this.listener == null ? 0 : this.listener.getAudienceCount();
    }

    /**
     * clientTimestamp is the settings server clock when one exists, with clientNtpAvailable set to
     * true; otherwise it is local time. serverTimestamp extrapolates the long-connection sync and
     * is 0 without one. Example: 5100 recorded at elapsed 1000 reads 5400 at elapsed 1300.
     */
    static RedPacketLogger.TimeInfo buildTimeSnapshot() {
        RedPacketLogger.TimeInfo timeInfo = new RedPacketLogger.TimeInfo();
        long currentTimeMillis = System.currentTimeMillis();
        Long lastServerTime = GifshowApplication.getSettings().getServerClock();
        boolean z = true;
        if (lastServerTime == null) {
            z = false;
        }
        timeInfo.clientNtpAvailable = z;
        long j = currentTimeMillis;
        if (lastServerTime != null) {
            j = lastServerTime.longValue();
        }
        timeInfo.clientTimestamp = j;
        timeInfo.serverTimestamp = ntpServerTime > 0 ? ntpServerTime + (SystemClock.elapsedRealtime() - ntpElapsedBase) : 0;
        return timeInfo;
    }

    /**
     * Per-manager map of extra values; release clears it and drops the holder.
     */
    public final class PacketExtrasHolder implements RedPacketMarker {
        Map<String, Object> extras = new HashMap<>();

        private PacketExtrasHolder() {
        }

        public PacketExtrasHolder(byte marker) {
            this();
        }
    }

    public interface ExtendedRedPacketListener extends RedPacketListener {
        void onRefresh();
    }

    /**
     * Callbacks into the host screen. getAudienceCount feeds the send logs, and the
     * long-connection methods register and remove sync listeners.
     */
    public interface RedPacketListener {
        void onUserClick(UserProfile userProfile, LiveStreamClickType clickType);

        void addLongConnectionListener(ConnectionListener connectionListener);

        void onSendRedPacket(SendRedPacketMessage message);

        void onGrabRedPacket(GrabRedPacketMessage message);

        int getAudienceCount();

        void removeLongConnectionListener(ConnectionListener connectionListener);

        /** The lucky list of a packet was opened. */
        void onLuckShown();
    }

    /**
     * Logs a failed grab, then acts on the server error code. Errors that are not a KwaiException
     * only refresh the pre-snatch dialog.
     */
    static void handleGrabFailure(RedPacketManager manager, Throwable th, RedPacket redPacket) {
        // The time snapshot is logged with every failure, whatever its code.
        RedPacketLogger.TimeInfo buildTimeSnapshot = RedPacketManager.buildTimeSnapshot();
        ClientTaskDetail.OpenRedPackDetailPackage openRedPackDetailPackage = new ClientTaskDetail.OpenRedPackDetailPackage();
        openRedPackDetailPackage.identity = redPacket.mId;
        openRedPackDetailPackage.totalValue = redPacket.mDou;
        openRedPackDetailPackage.openTime = redPacket.mOpenTime;
        openRedPackDetailPackage.sendRequest = redPacket.mNeedSendRequest;
        ClientTaskDetail.OpenRedPackDetailPackage.TimeInfo timeInfo = new ClientTaskDetail.OpenRedPackDetailPackage.TimeInfo();
        timeInfo.clientTimestamp = buildTimeSnapshot.clientTimestamp;
        timeInfo.clientNtpAvailable = buildTimeSnapshot.clientNtpAvailable;
        timeInfo.serverTimestamp = buildTimeSnapshot.serverTimestamp;
        openRedPackDetailPackage.timeInfo = timeInfo;
        ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
        taskDetailPackage.openRedPackDetailPackage = openRedPackDetailPackage;
        ContentEventInfo of = ContentEventInfo.of(8, 509);
        ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
        resultPackage.message = RedPacketLogger.getErrorText(th);
        resultPackage.code = RequestUtils.getErrorCode(th);
        resultPackage.domain = 3;
        of.taskDetailPackage = taskDetailPackage;
        of.resultPackage = resultPackage;
        ClientLogger.logTaskEvent(of);
        if (th instanceof KwaiException) {
            KwaiException kwaiException = (KwaiException) th;
            int errorCode = kwaiException.getErrorCode();
            // For codes 884 and 890, a toast appears only when the error has no message. The
            // packet is not marked as grabbed, and the pre-snatch dialog stays open and is
            // refreshed.
            if (errorCode == 884 || errorCode == 890) {
                if (TextUtils.isEmpty(th.getMessage())) {
                    ToastUtil.alert(R.string.red_packet_grab_failed, new Object[0]);
                }
                manager.refreshPreSnatchDialog(redPacket);
            } else if (errorCode == 886) {
                // Code 886 records an amount of 0 and shows the slow dialog. The list entries are
                // synced even without an activity, so the result survives a released screen.
                redPacket.mExtraInfo.grabbedAmount = 0;
                if (manager.activity != null) {
                    RedPacketManager.dismissIfShowing(manager.preSnatchDialog);
                    manager.showSnatchSlowDialog(redPacket, manager.autoOpen);
                    manager.refreshPacketViews(redPacket);
                }
                manager.syncGrabResult(redPacket);
            } else if (errorCode == 885) {
                // For code 885, a GrabRedPacketResponse payload is handled as a success without
                // the detail log. Without that payload, the amount is recorded as 0 and the luck
                // dialog is shown.
                if (kwaiException.mResponse == null || kwaiException.mResponse.data == null || !(kwaiException.mResponse.data instanceof GrabRedPacketResponse)) {
                    redPacket.mExtraInfo.grabbedAmount = 0;
                    if (manager.activity != null) {
                        RedPacketManager.dismissIfShowing(manager.preSnatchDialog);
                        manager.showLuckDialog(redPacket);
                        manager.refreshPacketViews(redPacket);
                    }
                    manager.syncGrabResult(redPacket);
                } else {
                    manager.onGrabSuccess((GrabRedPacketResponse) kwaiException.mResponse.data, redPacket, false);
                }
            } else if (errorCode == 883) {
                // Code 883 is handled the same way as 886.
                redPacket.mExtraInfo.grabbedAmount = 0;
                if (manager.activity != null) {
                    RedPacketManager.dismissIfShowing(manager.preSnatchDialog);
                    manager.showSnatchSlowDialog(redPacket, manager.autoOpen);
                    manager.refreshPacketViews(redPacket);
                }
                manager.syncGrabResult(redPacket);
            } else if (manager.activity != null) {
                RedPacketManager.dismissIfShowing(manager.preSnatchDialog);
                if (TextUtils.isEmpty(th.getMessage())) {
                    ToastUtil.alert(R.string.red_packet_grab_failed, new Object[0]);
                }
            }
        } else {
            manager.refreshPreSnatchDialog(redPacket);
        }
    }

    /**
     * A listener that can also follow the packet's sender (the follow button of the dialogs).
     */
    public interface FollowHandler {
        void follow();
    }

    /**
     * A listener told when the pre-snatch dialog is closed by its close button.
     */
    public interface RedPacketDialogListener {
        void onDismissed();
    }
}
