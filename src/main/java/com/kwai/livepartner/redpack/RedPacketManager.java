/*
 * Tracks the red packets of the current live stream and runs the dialogs for sending, topping up
 * and grabbing them, from one shared instance. Server packet lists arrive through
 * updateRedPackets, which merges them into two cached lists (packets by the current user and
 * packets by others), mirrors them in the float container and marks vanished ones expired. Sending
 * goes from dialog to balance check to fetchPayInfo, then to the create or append request, whose
 * success handler caches the packet and logs. Grabbing goes through grabRedPacket, then
 * onGrabSuccess or handleGrabError, and ends in a luck or too-slow dialog. Countdowns rely on the
 * static serverTimeOffset, which syncServerTime and the server clock listener keep current.
 */
package com.kwai.livepartner.redpack;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.kuaishou.common.encryption.model.AppendRedPackParam;
import com.kuaishou.common.encryption.model.CreateRedPackParam;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.LiveMessageController;
import com.kwai.livepartner.live.event.DualFlagEvent;
import com.kwai.livepartner.live.model.QLiveMessageWrapper;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QCurrentUser;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.api.response.GrabRedPacketResponse;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.gifshow.model.response.SendRedPacketResponse;
import com.velbeno.gifshow.model.response.WalletResponse;
import com.velbeno.gifshow.plugin.impl.payment.PaymentManager;
import com.velbeno.gifshow.plugin.impl.payment.WalletCallback;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.plugin.live.model.QLiveMessage;
import com.velbeno.plugin.redpacket.GrabRedPacketMessage;
import com.velbeno.plugin.redpacket.PreSnatchRedPacketDialog;
import com.velbeno.plugin.redpacket.PreSnatchRedPacketStateView;
import com.velbeno.plugin.redpacket.RedPacketFloatContainerView;
import com.velbeno.plugin.redpacket.SeeSnatchRedPacketLuckDialog;
import com.velbeno.plugin.redpacket.SendRedPacketDialog;
import com.velbeno.plugin.redpacket.SnatchRedPacketSlowDialog;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the OnDismissListener of the dialogs it builds, so a user closing one of them posts the
 * false flag event.
 */
public final class RedPacketManager implements DialogInterface.OnDismissListener {
    /**
     * Server time minus local time in milliseconds, added to System.currentTimeMillis() wherever
     * server time is needed. It is static so ServerTimeListener can write it without an instance.
     * Example: server clock 10,500 and local clock 10,000 give 500.
     */
    public static long serverTimeOffset = 0;
    /**
     * Set while loadWallet's fetch is in flight, so overlapping calls start no second fetch;
     * resetLoading clears it on success or error.
     */
    static boolean loadingRedPackets = false;
    public GifshowActivity activity;
    public RedPacketFloatContainerView floatContainer;
    public String liveStreamId;
    /**
     * Packets authored by the current user or with no author, newest first because additions
     * insert at index 0; getPendingRedPacket looks only at index 0.
     */
    public List<RedPacket> myRedPackets = new LinkedList<>();
    /**
     * Packets authored by other users, also newest first; expired entries stay in the list and
     * only get mExtraInfo.expired set.
     */
    public List<RedPacket> othersRedPackets = new LinkedList<>();
    /**
     * Local time when the latest grab request was scheduled; the grab response handlers measure
     * elapsed time from it to hold results until 1500 ms have passed. One field serves all grabs,
     * so a new grab resets the base for any reply still pending.
     */
    long lastGrabRequestTime;
    /**
     * Chat message controller; when set, sent and grabbed packets are announced in it.
     */
    public LiveMessageController liveMessages;

    /**
     * Dialog references are kept so dismissAllDialogs, refreshDialogs and the update paths can
     * reach the one on screen; TipItemClickListener also assigns preSnatchDialog.
     */
    PreSnatchRedPacketDialog preSnatchDialog;
    private SeeSnatchRedPacketLuckDialog luckDialog;
    CustomDialog confirmDialog;
    private SnatchRedPacketSlowDialog slowDialog;
    SendRedPacketDialog sendDialog;

    private PaymentManager paymentManager;
    private WalletCallback paymentCallback;

    /**
     * Returns the single shared manager; the JVM initializes InstanceHolder once, on the first
     * call.
     */
    public static RedPacketManager getInstance() {
        return RedPacketManager.InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final RedPacketManager INSTANCE = new RedPacketManager();
    }

    /**
     * Posts a sticky DualFlagEvent with the given flag and true, so subscribers that register
     * later still get the latest value; true is posted when a tip opens a pre-snatch dialog and
     * false from onDismiss.
     */
    public static void postRedPacketEvent(boolean event) {
        EventBus.getDefault().postSticky(new DualFlagEvent(event, true));
    }

    /**
     * Opens the send dialog, or the append-mode dialog when the user already has a pending packet
     * in this stream. isAppend true skips the pending check and always opens a plain send dialog;
     * the resend dialog calls it that way. Does nothing without an activity or while a send dialog
     * is showing.
     */
    public final void showRedPacketDialog(final boolean isAppend) {
        if ((this.activity == null) || (this.sendDialog != null && this.sendDialog.isShowing())) {
            return;
        }

        // Closes any open red packet dialog before a new one replaces it; dismissDialog detaches
        // listeners, so no false flag event is posted here.
        dismissAllDialogs();
        if (isAppend) {
            showSendRedPacketDialog();
            this.activity.getPageUrl();
            RedPacketLogger.logPreSendClick();
        } else {
            // A packet is pending when it is the newest own packet of this stream and opens more
            // than a minute from now in server time.
            RedPacket appendRedPacket = getPendingRedPacket(this.liveStreamId);
            if (appendRedPacket == null) {
                showSendRedPacketDialog();
                this.activity.getPageUrl();
                RedPacketLogger.logPreSendClick();
            } else {
                dismissAllDialogs();
                // Append mode carries the existing packet, so the confirm callback gets it back
                // and can log the combined total.
                final SendRedPacketDialog.Builder builder = new SendRedPacketDialog.Builder(this.activity);
                builder.appendMode = true;
                builder.packetId = this.liveStreamId;
                builder.redPacket = appendRedPacket;
                builder.cancelable = true;
                builder.listener = new SendRedPacketDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(List<Integer> hongbaoGrade, int luckNumber, RedPacket redPacket) {
                        // The dialog closes before the balance check, so on insufficient balance
                        // the send dialog is already gone when the lack-of-money dialog opens.
                        dismissDialog(sendDialog);
                        if (!checkBalance(luckNumber)) {
                            return;
                        }
                        ClientTaskDetail.SendRedPackDetailPackage detailPackage = new ClientTaskDetail.SendRedPackDetailPackage();
                        detailPackage.type = 2;
                        ClientTaskDetail.SendRedPackDetailPackage.Grade grade = new ClientTaskDetail.SendRedPackDetailPackage.Grade();
                        // hongbaoGrade may be null or shorter than three; missing grades keep the
                        // Grade defaults. Example: [10, 20] sets low 10 and middle 20 and leaves
                        // high untouched.
                        if (hongbaoGrade != null && !hongbaoGrade.isEmpty()) {
                            grade.lowValue = hongbaoGrade.get(0);
                            if (hongbaoGrade.size() > 1) {
                                grade.middleValue = hongbaoGrade.get(1);
                            }
                            if (hongbaoGrade.size() > 2) {
                                grade.highValue = hongbaoGrade.get(2);
                            }
                        }
                        detailPackage.grade = grade;
                        detailPackage.value = luckNumber;
                        // Total after the top-up: the packet's current amount plus the added
                        // amount, for example 100 + 50 = 150.
                        detailPackage.totalValue = redPacket.mDou + luckNumber;
                        detailPackage.identity = redPacket.mId;
                        detailPackage.openTime = redPacket.mOpenTime;

                        ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
                        taskDetailPackage.sendRedPackDetailPackage = detailPackage;
                        LogPackages.ContentEventInfo contentPackage = LogPackages.ContentEventInfo.of(1, 507);
                        contentPackage.taskDetailPackage = taskDetailPackage;
                        ClientLogger.logTaskEvent(contentPackage);
                        // The request starts only after the confirm log; appendRedPacket's
                        // handlers log the outcome again with of(7, 507) on success or of(8, 507)
                        // on failure.
                        appendRedPacket(hongbaoGrade, redPacket, luckNumber, liveStreamId);
                    }
                };
                this.sendDialog = builder.build();
                // The manager becomes the dismiss listener, so a user closing the dialog posts the
                // false flag event.
                this.sendDialog.setOnDismissListener(this);
                this.sendDialog.setCancelable(false);
                this.sendDialog.show();

                this.activity.getPageUrl();
                ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                elementPackage.name = "pre_append_red_pack";
                elementPackage.type = 1;
                ClientLogger.logClickEvent(1, elementPackage, null);
            }
        }
    }

    /**
     * Returns the newest own packet when it belongs to liveStreamIdIn and its open time is still
     * more than 60,000 ms ahead of server time, else null. Example: mOpenTime 1,000,100,000, local
     * clock 1,000,000,000 and offset 20,000 give 1,000,100,000 − 1,000,020,000 = 80,000 > 60,000,
     * so it is returned. liveStreamIdIn must be non-null, and older own packets are never checked.
     */
    RedPacket getPendingRedPacket(String liveStreamIdIn) {
        if (myRedPackets.isEmpty()) {
            return null;
        }

        RedPacket firstRedPacket = myRedPackets.get(0);

        if (liveStreamIdIn.equals(firstRedPacket.mLiveStreamId) && firstRedPacket.mOpenTime - (System.currentTimeMillis() + serverTimeOffset) > 60 * 1000) {
            return firstRedPacket;
        }
        return null;
    }

    /**
     * Opens the dialog for a new packet; its confirm callback checks the balance, logs the chosen
     * grades and amount, then calls createRedPacket for the current stream.
     */
    private void showSendRedPacketDialog() {
        dismissAllDialogs();
        SendRedPacketDialog.Builder dialogBuilder = new SendRedPacketDialog.Builder(this.activity);
        dialogBuilder.appendMode = false;
        dialogBuilder.cancelable = true;
        dialogBuilder.packetId = this.liveStreamId;
        dialogBuilder.listener = new SendRedPacketDialog.ConfirmListener() {
            @Override
            public void onConfirm(List<Integer> hongbaoGrade, int luckNumber, RedPacket redPacket) {
                // Unlike the append path, the balance is checked while the dialog is still open,
                // and the dialog is closed on both outcomes.
                if (!checkBalance(luckNumber)) {
                    dismissDialog(sendDialog);
                    return;
                }
                RedPacketManager.this.sendDialog.dismiss();
                ClientTaskDetail.SendRedPackDetailPackage sendRedPackDetailPackage = new ClientTaskDetail.SendRedPackDetailPackage();
                sendRedPackDetailPackage.type = 1;
                ClientTaskDetail.SendRedPackDetailPackage.Grade grade = new ClientTaskDetail.SendRedPackDetailPackage.Grade();
                if (hongbaoGrade != null && !hongbaoGrade.isEmpty()) {
                    grade.lowValue = hongbaoGrade.get(0);
                    if (hongbaoGrade.size() > 1) {
                        grade.middleValue = hongbaoGrade.get(1);
                    }
                    if (hongbaoGrade.size() > 2) {
                        grade.highValue = hongbaoGrade.get(2);
                    }
                }
                sendRedPackDetailPackage.grade = grade;
                sendRedPackDetailPackage.value = luckNumber;

                ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
                taskDetailPackage.sendRedPackDetailPackage = sendRedPackDetailPackage;
                LogPackages.ContentEventInfo contentEventInfo = LogPackages.ContentEventInfo.of(1, 507);
                contentEventInfo.taskDetailPackage = taskDetailPackage;
                ClientLogger.logTaskEvent(contentEventInfo);
                createRedPacket(hongbaoGrade, luckNumber, RedPacketManager.this.liveStreamId);
            }
        };
        this.sendDialog = dialogBuilder.build();
        this.sendDialog.setOnDismissListener(this);
        this.sendDialog.setCancelable(false);
        this.sendDialog.show();
    }

    /**
     * Merges a server packet list for the current stream into the caches and the float container.
     * An empty list expires every cached packet of this stream. Otherwise the offset is synced
     * from the first packet, and each packet is routed by author: it counts as own when the author
     * is missing or is the current user. Cached packets of this stream that the server no longer
     * lists are marked expired and removed from the float container.
     */
    public final void updateRedPackets(final List<RedPacket> serverRedPackets) {
        QCurrentUser currentUser = GifshowApplication.currentUser;
        if (serverRedPackets.isEmpty()) {
            clearRedPackets();
            return;
        }
        // Only the first packet's mCurrentTime is used for the sync; the resulting offset then
        // fills in missing creation times.
        syncServerTime(serverRedPackets.get(0));
        for (final RedPacket redPacket : serverRedPackets) {
            // A zero creation time is replaced with the current server time.
            if (redPacket.mCreateTime == 0L) {
                redPacket.mCreateTime = System.currentTimeMillis() + serverTimeOffset;
            }

            // Packets are tagged with the current stream so the stream filters below and in
            // getPendingRedPacket match them.
            redPacket.mLiveStreamId = this.liveStreamId;
            if (redPacket.mAuthorUserInfo != null && !redPacket.mAuthorUserInfo.mId.equals(currentUser.getId())) {
                updateOtherRedPacket(redPacket);
            } else {
                updateOwnRedPacket(redPacket);
            }
        }

        // Expired packets are collected first and passed to addFloatTip after both scans; a packet
        // is reported only once because entries already expired are skipped.
        List<RedPacket> expiredTips = new ArrayList<>();
        for (RedPacket redPacket : this.othersRedPackets) {
            if (redPacket.mLiveStreamId.equals(this.liveStreamId) && !redPacket.mExtraInfo.expired) {
                if (findRedPacketById(serverRedPackets, redPacket.mId) == null) {
                    redPacket.mExtraInfo.expired = true;
                    expiredTips.add(redPacket);
                }
            }
        }
        for (RedPacket redPacket : this.myRedPackets) {
            if (redPacket.mLiveStreamId.equals(this.liveStreamId) && !redPacket.mExtraInfo.expired) {
                if (findRedPacketById(serverRedPackets, redPacket.mId) == null) {
                    redPacket.mExtraInfo.expired = true;
                    expiredTips.add(redPacket);
                }
            }
        }
        for (RedPacket packet : expiredTips) {
            addFloatTip(packet);
        }
    }

    /**
     * Add to list, notify ui
     *
     * @param redPacket the red packet object
     */
    private void addOwnRedPacket(RedPacket redPacket, String liveStreamId) {
        // Inserting at index 0 keeps the newest own packet first, which getPendingRedPacket relies
        // on. Duplicate ids are not checked here; updateOwnRedPacket checks them before calling.
        redPacket.mLiveStreamId = liveStreamId;
        this.myRedPackets.add(0, redPacket);
        if (this.floatContainer != null) {
            this.floatContainer.setVisibility(View.VISIBLE);
            this.floatContainer.addRedPacket(redPacket);
        }
    }

    /**
     * Updates the cached own packet with the same id in place through RedPacket.update, or adds
     * the packet as new; when a float container exists it shows the result either way.
     */
    private void updateOwnRedPacket(RedPacket redPacket) {
        RedPacket cacheItem = findRedPacketById(this.myRedPackets, redPacket.mId);
        if (cacheItem != null) {
            cacheItem.update(redPacket);
            if (this.floatContainer != null) {
                this.floatContainer.updateRedPacket(cacheItem);
                this.floatContainer.setVisibility(View.VISIBLE);
            }
        } else {
            addOwnRedPacket(redPacket, this.liveStreamId);
        }
    }

    /**
     * Same merge for other users' packets; an open pre-snatch dialog is also updated, but only for
     * a cached packet and only when the float container exists.
     */
    private void updateOtherRedPacket(RedPacket redPacket) {
        RedPacket cacheItem = findRedPacketById(this.othersRedPackets, redPacket.mId);
        if (cacheItem != null) {
            cacheItem.update(redPacket);
            if (this.floatContainer != null) {
                this.floatContainer.updateRedPacket(cacheItem);
                this.floatContainer.setVisibility(View.VISIBLE);
                if (preSnatchDialog != null && this.preSnatchDialog.isShowing()) {
                    this.preSnatchDialog.update(cacheItem);
                }
            }
        } else {
            redPacket.mLiveStreamId = this.liveStreamId;
            this.othersRedPackets.add(0, redPacket);
            if (this.floatContainer != null) {
                this.floatContainer.setVisibility(View.VISIBLE);
                this.floatContainer.addRedPacket(redPacket);
            }
        }
    }

    /**
     * Linear search by id using StringUtils.equals; returns the first match or null. Works on any
     * list, including the server list.
     */
    public static RedPacket findRedPacketById(List<RedPacket> packets, String id) {
        for (RedPacket redPacket : packets) {
            if (StringUtils.equals(redPacket.mId, id)) {
                return redPacket;
            }
        }
        return null;
    }

    /**
     * Shows the non-cancelable insufficient-balance notice; it is called from checkBalance and on
     * error code 804.
     */
    final void showLackOfMoneyDialog() {
        CustomDialog.Builder dialogBuilder = DialogHelper.createBuilder(this.activity);
        dialogBuilder.setTitle(R.string.lacking_money);
        dialogBuilder.setMessage(R.string.live_partner_lacking_money_desc);
        dialogBuilder.setPositiveButton(R.string.all_right, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The manager is not set as this dialog's dismiss listener, so the false flag
                // event is posted by calling onDismiss directly.
                dialog.dismiss();
                onDismiss(dialog);

                if (activity != null) {
                    activity.getPageUrl();
                    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                    elementPackage.name = "red_pack_recharge_insufficient_cancel";
                    elementPackage.type = 1;
                    ClientLogger.logClickEvent(1, elementPackage, null);
                }
            }
        });
        dialogBuilder.setCancelable(false);
        dialogBuilder.show();

        this.activity.getPageUrl();
    }

    /**
     * Lets a grab failure reset the pre-snatch dialog's state; it does nothing when the dialog is
     * closed or there is no activity.
     */
    final void refreshPreSnatchDialog(RedPacket redPacket) {
        if ((this.activity != null) && this.preSnatchDialog != null && this.preSnatchDialog.isShowing()) {
            this.preSnatchDialog.update(redPacket);
        }
    }

    /**
     * Applies a grab result. The amount is stored, copied to the cached copies and logged even
     * when no activity is attached; the UI steps after the activity check run only when there is
     * one.
     */
    private void onGrabSuccess(GrabRedPacketResponse grabRedPacketResponse, RedPacket redPacket) {
        redPacket.mExtraInfo.grabbedAmount = grabRedPacketResponse.mDou;
        syncGrabInfo(redPacket);

        ClientTaskDetail.OpenRedPackDetailPackage detailPackage = new ClientTaskDetail.OpenRedPackDetailPackage();
        detailPackage.grabValue = redPacket.mExtraInfo.grabbedAmount;
        detailPackage.identity = redPacket.mId;
        detailPackage.totalValue = redPacket.mDou;
        detailPackage.openTime = redPacket.mOpenTime;
        detailPackage.sendRequest = redPacket.mNeedSendRequest;

        ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
        taskDetailPackage.openRedPackDetailPackage = detailPackage;
        LogPackages.ContentEventInfo contentPackage = LogPackages.ContentEventInfo.of(7, 509);
        contentPackage.taskDetailPackage = taskDetailPackage;
        ClientLogger.logTaskEvent(contentPackage);

        if (this.activity == null) {
            return;
        }

        dismissDialog(this.preSnatchDialog);
        // A positive amount also announces the grab in the chat list and reloads the wallet 3000
        // ms later; a zero amount only opens the luck dialog.
        if (grabRedPacketResponse.mDou > 0L) {
            showLuckDialog(redPacket);

            if (this.liveMessages != null) {
                GrabRedPacketMessage grabRedPacketMessage = new GrabRedPacketMessage();
                grabRedPacketMessage.setId(String.valueOf(ThreadUtils.generateId()))
                        .setUser(UserProfile.fromQUser(GifshowApplication.currentUser).mProfile)
                        .setTime(System.currentTimeMillis()).setSortRank(0L);
                grabRedPacketMessage.mIsSnatchMyselfRedPacket = redPacket.mAuthorUserInfo.mId.equals(GifshowApplication.currentUser.getId());
                QLiveMessageWrapper wrapper = new QLiveMessageWrapper().setGrabRedPack(grabRedPacketMessage);
                if (wrapper.getGrabRedPack() != null) {
                    wrapper.getGrabRedPack().mIsPusher = true;
                }
                this.liveMessages.messageQueue.add(wrapper);
                this.liveMessages.adapterQueue.add(wrapper);
                this.liveMessages.refreshMessages();
            }
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadWallet();
                }
            }, 3000L);
        } else {
            showLuckDialog(redPacket);
        }
        // Refreshing last re-merges the packet into the cache and, for another user's packet,
        // removes it from the float container.
        refreshRedPacket(redPacket);
    }

    /**
     * Shows the too-slow dialog for a packet; its link closes that dialog and opens the luck
     * dialog for the same packet. The click is logged only when a view is passed.
     */
    final void showSlowGrabDialog(final RedPacket redPacket) {
        if (this.activity != null) {
            final SnatchRedPacketSlowDialog.Builder builder = new SnatchRedPacketSlowDialog.Builder(this.activity);
            builder.user = redPacket.mAuthorUserInfo;
            builder.cancelable = true;
            builder.luckClickListener = new SnatchRedPacketSlowDialog.LuckClickListener() {
                @Override
                public void onClick(View v) {
                    slowDialog.dismiss();
                    showLuckDialog(redPacket);

                    activity.getPageUrl();
                    if (v != null) {
                        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                        elementPackage.name = "slow_grab_see_red_pack_luck";
                        elementPackage.type = 1;
                        ClientLogger.logClickEvent(1, elementPackage, null);
                    }
                }
            };
            this.slowDialog = builder.build();
            this.slowDialog.setOnDismissListener(this);
            this.slowDialog.setCancelable(false);
            this.slowDialog.show();
        }
    }

    /**
     * Copies grabbedAmount and grabResult to every cached packet with the same id in both lists,
     * so copies other than the argument show the same result.
     */
    final void syncGrabInfo(RedPacket grabbedPacket) {
        for (RedPacket redPacket : this.othersRedPackets) {
            if (StringUtils.equals(grabbedPacket.mId, redPacket.mId)) {
                redPacket.mExtraInfo.grabbedAmount = grabbedPacket.mExtraInfo.grabbedAmount;
                redPacket.mExtraInfo.grabResult = grabbedPacket.mExtraInfo.grabResult;
            }
        }
        for (RedPacket redPacket : this.myRedPackets) {
            if (StringUtils.equals(grabbedPacket.mId, redPacket.mId)) {
                redPacket.mExtraInfo.grabbedAmount = grabbedPacket.mExtraInfo.grabbedAmount;
                redPacket.mExtraInfo.grabResult = grabbedPacket.mExtraInfo.grabResult;
            }
        }
    }

    /**
     * Re-merges a packet by author: a missing author or the current user goes to the own list,
     * anyone else to the other list. Only packets by another user are then removed from the float
     * container.
     */
    final void refreshRedPacket(RedPacket redPacket) {
        final UserInfo userInfo = redPacket.mAuthorUserInfo;
        if (userInfo == null || userInfo.mId.equals(GifshowApplication.currentUser.getId())) {
            updateOwnRedPacket(redPacket);
        } else {
            updateOtherRedPacket(redPacket);
        }
        if (userInfo != null && !GifshowApplication.currentUser.getId().equals(userInfo.mId)) {
            addFloatTip(redPacket);
        }
    }

    /**
     * Removes the packet from the float container; does nothing when there is no container.
     */
    private void addFloatTip(RedPacket redPacket) {
        if (this.floatContainer != null) {
            this.floatContainer.removeRedPacket(redPacket);
        }
    }

    /**
     * Marks every cached packet of the current stream expired in both lists without removing any,
     * then closes all tips in the float container.
     */
    private void clearRedPackets() {
        for (RedPacket redPacket : this.othersRedPackets) {
            if (redPacket.mLiveStreamId.equals(this.liveStreamId)) {
                redPacket.mExtraInfo.expired = true;
            }
        }

        for (RedPacket redPacket : this.myRedPackets) {
            if (redPacket.mLiveStreamId.equals(this.liveStreamId)) {
                redPacket.mExtraInfo.expired = true;
            }
        }

        if (this.floatContainer != null) {
            this.floatContainer.dismissAllTips();
        }
    }

    /**
     * Merges the packet into the cache by author, then shows the non-cancelable luck dialog with
     * the manager as dismiss listener. Does nothing without an activity.
     */
    final void showLuckDialog(RedPacket redPacket) {
        if (this.activity != null) {
            UserInfo userInfo = redPacket.mAuthorUserInfo;
            QCurrentUser currentUser = GifshowApplication.currentUser;
            if (userInfo != null && !userInfo.mId.equals(currentUser.getId())) {
                updateOtherRedPacket(redPacket);
            } else {
                updateOwnRedPacket(redPacket);
            }
            SeeSnatchRedPacketLuckDialog.Builder dialogBuilder = new SeeSnatchRedPacketLuckDialog.Builder(this.activity);
            dialogBuilder.redPacket = redPacket;
            dialogBuilder.cancelable = false;
            luckDialog = dialogBuilder.build();
            luckDialog.setOnDismissListener(this);
            luckDialog.show();
        }
    }

    /**
     * Posts the false flag event, which answers the true event posted when a tip opens a
     * pre-snatch dialog.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        postRedPacketEvent(false);
    }

    /**
     * Detaches the wallet callback from the payment manager when both exist, then drops the
     * callback.
     */
    public final void cancelPayment() {
        if (paymentManager != null && paymentCallback != null) {
            paymentManager.removeWalletListener(paymentCallback);
        }
        paymentCallback = null;
    }

    /**
     * Each field is nulled after dismissal so later isShowing and null checks skip dialogs that
     * are gone.
     */
    public final void dismissAllDialogs() {
        dismissDialog(this.sendDialog);
        this.sendDialog = null;
        dismissDialog(this.preSnatchDialog);
        this.preSnatchDialog = null;
        dismissDialog(this.luckDialog);
        this.luckDialog = null;
        dismissDialog(this.slowDialog);
        this.slowDialog = null;
        dismissDialog(this.confirmDialog);
        this.confirmDialog = null;
    }

    /**
     * Closes a dialog only if it is showing, clearing its dismiss listener first so this close
     * does not trigger onDismiss and its false flag event. A null dialog is accepted.
     */
    static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }

    /**
     * Sets the offset to the packet's server time minus the local clock, and refreshes countdowns
     * only when the offset changed. Example: mCurrentTime 5,000 and local clock 3,000 give 2,000;
     * a later call with the same difference does nothing.
     */
    final void syncServerTime(RedPacket redPacket) {
        long result = redPacket.mCurrentTime - System.currentTimeMillis();
        if (result != serverTimeOffset) {
            serverTimeOffset = result;
            refreshDialogs();
        }
    }

    /**
     * Makes the pre-snatch dialog and the float tips recompute their countdowns after the offset
     * changes.
     */
    final void refreshDialogs() {
        if (this.preSnatchDialog != null) {
            this.preSnatchDialog.refresh();
        }
        if (this.floatContainer != null) {
            this.floatContainer.resumeTips();
        }
    }

    /**
     * Current server time estimate: local clock plus offset.
     */
    static long getServerTime() {
        return System.currentTimeMillis() + serverTimeOffset;
    }

    /**
     * Shows a login hint and returns false when the current user is not logged in.
     */
    static boolean checkLogin() {
        boolean check = true;
        if (!GifshowApplication.currentUser.isLogined()) {
            ToastUtil.infoInPendingActivity(null, R.string.red_packet_un_login_tips, new Object[0]);
            check = false;
        }
        return check;
    }

    /**
     * Returns true when the balance is at least the amount, so an equal balance passes. Example:
     * balance 50 and amount 50 give true; amount 51 shows the lack-of-money dialog and returns
     * false.
     */
    boolean checkBalance(int luckNumber) {
        if (GifshowApplication.getPayment().getBalance() < luckNumber) {
            showLackOfMoneyDialog();
            return false;
        }
        return true;
    }

    /**
     * Creates a packet in two requests: fetchPayInfo turns the JSON of the create parameters into
     * a parameter map, then sendRedPacket posts that map. One error handler covers failures in
     * either stage. The current user id must parse as a long, or Long.parseLong throws before any
     * request is made.
     */
    void createRedPacket(final List hongbaoGrade, final int luckNumber, final String liveStreamId) {
        CreateRedPackParam.Builder paramBuilder = CreateRedPackParam.newBuilder();
        paramBuilder.setAmount(luckNumber);
        paramBuilder.setClientTimestamp(System.currentTimeMillis());
        paramBuilder.setTimestamp(System.currentTimeMillis());
        paramBuilder.setUserId(Long.parseLong(GifshowApplication.currentUser.getId()));
        paramBuilder.setLiveStreamId(liveStreamId);
        final CreateRedPackParam param = paramBuilder.build();

        final Consumer successHandler = new Consumer<SendRedPacketResponse>() {
            @Override
            public void accept(SendRedPacketResponse sendRedPacketResponse) {
                // The returned packet drives the offset sync; a missing author is filled with the
                // current user so later author comparisons find the current user.
                final RedPacket redPackPacket = sendRedPacketResponse.mRedPacket;
                syncServerTime(redPackPacket);
                if (redPackPacket.mAuthorUserInfo == null) {
                    redPackPacket.mAuthorUserInfo = UserProfile.fromQUser(GifshowApplication.currentUser).mProfile;
                }

                // The packet goes to the front of the own list for the stream the request was made
                // for, which is the liveStreamId parameter and not the manager's field.
                addOwnRedPacket(redPackPacket, liveStreamId);
                // A send message is added to chat only while both the controller and an activity
                // exist.
                if (liveMessages != null && activity != null) {
                    liveMessages.addMessage(new QLiveMessageWrapper().setSendRedPack(new QLiveMessage()
                            .setId(String.valueOf(ThreadUtils.generateId()))
                            .setUser(UserProfile.fromQUser(GifshowApplication.currentUser).mProfile)
                            .setTime(System.currentTimeMillis()).setSortRank(0L)));
                }

                // When the response contains a wallet, it updates the stored wallet.
                handleWalletResponse(sendRedPacketResponse.mWallet);
                LogPackages.ContentEventInfo contentEventInfo = LogPackages.ContentEventInfo.of(7, 507);

                ClientTaskDetail.SendRedPackDetailPackage detailPackage = new ClientTaskDetail.SendRedPackDetailPackage();
                detailPackage.type = 1;
                ClientTaskDetail.SendRedPackDetailPackage.Grade grade = new ClientTaskDetail.SendRedPackDetailPackage.Grade();
                if (hongbaoGrade != null && !hongbaoGrade.isEmpty()) {
                    // hongbaoGrade is a raw List, so each element is cast to int; an element that
                    // is not an Integer would throw ClassCastException.
                    grade.lowValue = (int) hongbaoGrade.get(0);
                    if (hongbaoGrade.size() > 1) {
                        grade.middleValue = (int) hongbaoGrade.get(1);
                    }
                    if (hongbaoGrade.size() > 2) {
                        grade.highValue = (int) hongbaoGrade.get(2);
                    }
                }
                detailPackage.grade = grade;
                detailPackage.value = luckNumber;
                detailPackage.totalValue = redPackPacket.mDou;
                detailPackage.identity = redPackPacket.mId;
                detailPackage.openTime = redPackPacket.mOpenTime;

                ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
                taskDetailPackage.sendRedPackDetailPackage = detailPackage;
                contentEventInfo.taskDetailPackage = taskDetailPackage;
                ClientLogger.logTaskEvent(contentEventInfo);
            }
        };
        final ErrorDialogConsumer errorHandler = new ErrorDialogConsumer() {
            @Override
            public void accept(Object throwable) {
                // accept forwards to handleError, so the base class behaviour runs before the
                // logging and the error-code handling below.
                handleError((Throwable) throwable);
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                LogPackages.ContentEventInfo contentEventInfo = LogPackages.ContentEventInfo.of(8, 507);
                ClientTaskDetail.SendRedPackDetailPackage detailPackage = new ClientTaskDetail.SendRedPackDetailPackage();
                detailPackage.type = 1;

                ClientTaskDetail.SendRedPackDetailPackage.Grade grade = new ClientTaskDetail.SendRedPackDetailPackage.Grade();
                if (hongbaoGrade != null && !hongbaoGrade.isEmpty()) {
                    grade.lowValue = (int) hongbaoGrade.get(0);
                    if (hongbaoGrade.size() > 1) {
                        grade.middleValue = (int) hongbaoGrade.get(1);
                    }

                    if (hongbaoGrade.size() > 2) {
                        grade.highValue = (int) hongbaoGrade.get(2);
                    }
                }
                detailPackage.grade = grade;
                detailPackage.value = luckNumber;
                ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
                taskDetailPackage.sendRedPackDetailPackage = detailPackage;

                ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
                resultPackage.message = RedPacketLogger.formatError(throwable);
                resultPackage.code = RequestUtils.getErrorCode(throwable);
                resultPackage.domain = 3;
                contentEventInfo.taskDetailPackage = taskDetailPackage;
                contentEventInfo.resultPackage = resultPackage;
                ClientLogger.logTaskEvent(contentEventInfo);
                // Errors that are not KwaiException stop after logging and leave the send dialog
                // as it is.
                if (!(throwable instanceof KwaiException)) {
                    return;
                }
                int errorCode = ((KwaiException) throwable).getErrorCode();
                // With an activity, 803 closes the send dialog and starts payment, 804 closes it
                // and shows the lack-of-money dialog, 881 leaves it as it is, and any other code
                // closes it.
                switch (errorCode) {
                    case 803: {
                        if (activity == null) {
                            break;
                        }
                        dismissDialog(sendDialog);
                        GifshowApplication.getPayment().startPay();
                        break;
                    }
                    case 804: {
                        if (activity == null) {
                            break;
                        }
                        dismissDialog(sendDialog);
                        showLackOfMoneyDialog();
                        break;
                    }
                    case 881: {
                        break;
                    }
                    default: {
                        if (activity != null) {
                            dismissDialog(sendDialog);
                        }
                    }
                }
            }
        };

        // The error handler is also the second subscriber here, so a failed fetchPayInfo is logged
        // and handled the same way as a failed send.
        GifshowApplication.getPayment().fetchPayInfo(param.toJson()).subscribe(new Consumer<Map<String, String>>() {
            @Override
            public void accept(Map<String, String> params) {
                GifshowApplication.getApiService().sendRedPacket(params).map(new ResponseMapper<>()).subscribe(successHandler, errorHandler);
            }
        }, errorHandler);
    }

    /**
     * Adds luckNumber to the existing packet appendPacket through the same two-stage fetchPayInfo
     * and request flow as createRedPacket, with the packet id added to the parameters.
     */
    void appendRedPacket(final List hongbaoGrade, final RedPacket appendPacket, final int luckNumber, final String liveStreamId) {
        AppendRedPackParam.Builder paramBuilder = AppendRedPackParam.newBuilder();
        paramBuilder.setAmount(luckNumber);
        paramBuilder.setClientTimestamp(System.currentTimeMillis());
        paramBuilder.setTimestamp(System.currentTimeMillis());
        paramBuilder.setUserId(Long.parseLong(GifshowApplication.currentUser.getId()));
        paramBuilder.setLiveStreamId(liveStreamId);
        paramBuilder.setRedPackId(appendPacket.mId);
        AppendRedPackParam param = paramBuilder.build();

        final Consumer successHandler = new Consumer<SendRedPacketResponse>() {
            @Override
            public void accept(SendRedPacketResponse sendRedPacketResponse) {
                final RedPacket redPacket = sendRedPacketResponse.mRedPacket;
                syncServerTime(redPacket);
                if (redPacket.mAuthorUserInfo == null) {
                    redPacket.mAuthorUserInfo = UserProfile.fromQUser(GifshowApplication.currentUser).mProfile;
                }

                // The packet is tagged with the request's stream before the merge, so the updated
                // entry still matches the stream filters.
                redPacket.mLiveStreamId = liveStreamId;
                // Updates the cached own entry with the same id, or adds the packet if none is
                // cached.
                updateOwnRedPacket(redPacket);
                handleWalletResponse(sendRedPacketResponse.mWallet);

                // After a successful top-up a pre-snatch dialog opens for the updated packet, with
                // the same click and open handling as a tip click.
                PreSnatchRedPacketDialog.Builder builder = new PreSnatchRedPacketDialog.Builder(activity);
                builder.cancelable = true;
                builder.redPacket = redPacket;
                builder.onClickListener = new PreSnatchRedPacketDialog.OnPacketClickListener() {
                    @Override
                    public void onClick(View view, PreSnatchRedPacketStateView.RedPacketCountDownStatus redPacketCountDownStatus, RedPacket clickedPacket) {
                        dismissDialog(RedPacketManager.this.preSnatchDialog);
                        // A null status only closes the dialog. OPENING shows the luck dialog; any
                        // other status on the user's own packet opens the top-up dialog when a
                        // packet is pending, or the resend dialog otherwise.
                        if (redPacketCountDownStatus != null) {
                            if (redPacketCountDownStatus == PreSnatchRedPacketStateView.RedPacketCountDownStatus.OPENING) {
                                if (RedPacketManager.this.activity != null) {
                                    showLuckDialog(redPacket);
                                    RedPacketManager.this.activity.getPageUrl();
                                    RedPacketLogger.logSeeLuckClick(view);
                                }
                            } else if (clickedPacket.mAuthorUserInfo.mId.equals(GifshowApplication.currentUser.getId())) {
                                RedPacket appendRedPacket = getPendingRedPacket(RedPacketManager.this.liveStreamId);
                                if (appendRedPacket == null) {
                                    showResendDialog();
                                } else {
                                    showRedPacketDialog(false);
                                }
                            }
                        }
                    }
                };

                builder.onOpenListener = new PreSnatchRedPacketStateView.OnSnatchButtonClickListener() {
                    @Override
                    public void onSnatchClick(View view, RedPacket clickedPacket) {
                        RedPacketLogger.logOpenRedPackDetail(clickedPacket);
                        // The grab uses the manager's current stream, not the liveStreamId passed
                        // to appendRedPacket.
                        grabRedPacket(clickedPacket, RedPacketManager.this.liveStreamId);
                    }
                };
                builder.user = redPacket.mAuthorUserInfo;
                RedPacketManager.this.preSnatchDialog = builder.build();
                RedPacketManager.this.preSnatchDialog.setOnDismissListener(RedPacketManager.this);
                RedPacketManager.this.preSnatchDialog.setCancelable(false);
                RedPacketManager.this.preSnatchDialog.show();

                LogPackages.ContentEventInfo contentEventInfo = LogPackages.ContentEventInfo.of(7, 507);

                ClientTaskDetail.SendRedPackDetailPackage detailPackage = new ClientTaskDetail.SendRedPackDetailPackage();
                detailPackage.type = 2;
                ClientTaskDetail.SendRedPackDetailPackage.Grade grade = new ClientTaskDetail.SendRedPackDetailPackage.Grade();

                if (hongbaoGrade != null && !hongbaoGrade.isEmpty()) {
                    grade.lowValue = (int) hongbaoGrade.get(0);
                    if (hongbaoGrade.size() > 1) {
                        grade.middleValue = (int) hongbaoGrade.get(1);
                    }

                    if (hongbaoGrade.size() > 2) {
                        grade.highValue = (int) hongbaoGrade.get(2);
                    }
                }
                detailPackage.grade = grade;
                detailPackage.value = luckNumber;
                detailPackage.totalValue = redPacket.mDou;
                detailPackage.identity = redPacket.mId;
                detailPackage.openTime = redPacket.mOpenTime;

                ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
                taskDetailPackage.sendRedPackDetailPackage = detailPackage;
                contentEventInfo.taskDetailPackage = taskDetailPackage;
                ClientLogger.logTaskEvent(contentEventInfo);
            }
        };
        final ErrorDialogConsumer errorHandler = new ErrorDialogConsumer() {
            @Override
            public void accept(Object throwable) {
                this.handleError((Throwable) throwable);
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                LogPackages.ContentEventInfo contentEventInfo = LogPackages.ContentEventInfo.of(8, 507);
                ClientTaskDetail.SendRedPackDetailPackage detailPackage = new ClientTaskDetail.SendRedPackDetailPackage();
                detailPackage.type = 2;

                ClientTaskDetail.SendRedPackDetailPackage.Grade grade = new ClientTaskDetail.SendRedPackDetailPackage.Grade();
                if (hongbaoGrade != null && !hongbaoGrade.isEmpty()) {
                    grade.lowValue = (int) hongbaoGrade.get(0);
                    if (hongbaoGrade.size() > 1) {
                        grade.middleValue = (int) hongbaoGrade.get(1);
                    }
                    if (hongbaoGrade.size() > 2) {
                        grade.highValue = (int) hongbaoGrade.get(2);
                    }
                }
                detailPackage.grade = grade;
                detailPackage.value = luckNumber;
                // Failure logs use the packet as it was before the top-up, because there is no
                // response packet.
                detailPackage.totalValue = appendPacket.mDou;
                detailPackage.identity = appendPacket.mId;
                detailPackage.openTime = appendPacket.mOpenTime;

                ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
                taskDetailPackage.sendRedPackDetailPackage = detailPackage;
                ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
                resultPackage.message = RedPacketLogger.formatError(throwable);
                resultPackage.code = RequestUtils.getErrorCode(throwable);
                resultPackage.domain = 3;
                contentEventInfo.taskDetailPackage = taskDetailPackage;
                contentEventInfo.resultPackage = resultPackage;
                ClientLogger.logTaskEvent(contentEventInfo);
                // Same code handling as createRedPacket, plus 887, which closes the send dialog
                // and offers to send a new packet.
                if (throwable instanceof KwaiException) {
                    switch (((KwaiException) throwable).getErrorCode()) {
                        case 887: {
                            if (RedPacketManager.this.activity == null) {
                                break;
                            }

                            RedPacketManager.dismissDialog(RedPacketManager.this.sendDialog);
                            RedPacketManager.this.showResendDialog();
                            break;
                        }
                        case 804: {
                            if (RedPacketManager.this.activity == null) {
                                break;
                            }

                            RedPacketManager.dismissDialog(RedPacketManager.this.sendDialog);
                            RedPacketManager.this.showLackOfMoneyDialog();
                            break;
                        }
                        case 803: {
                            if (RedPacketManager.this.activity == null) {
                                break;
                            }
                            RedPacketManager.dismissDialog(RedPacketManager.this.sendDialog);
                            GifshowApplication.getPayment().startPay();
                            break;
                        }
                        case 881: {
                            break;
                        }
                        default: {
                            if (RedPacketManager.this.activity != null) {
                                RedPacketManager.dismissDialog(RedPacketManager.this.sendDialog);
                            }
                        }
                    }
                }
            }
        };
        GifshowApplication.getPayment().fetchPayInfo(param.toJson()).subscribe(new Consumer<Map<String, String>>() {
            @Override
            public void accept(Map<String, String> params) {
                GifshowApplication.getApiService().appendRedPacket(params).map(new ResponseMapper<>()).subscribe(successHandler, errorHandler);
            }
        }, errorHandler);
    }

    /**
     * A null wallet leaves the stored wallet unchanged.
     */
    static void handleWalletResponse(WalletResponse walletResponse) {
        if (walletResponse != null) {
            GifshowApplication.getPayment().updateWallet(walletResponse);
        }
    }

    /**
     * Grabs a packet in one of three ways. Without a grab token it logs a failure and, after 1500
     * ms, shows a toast and resets the pre-snatch dialog. With mNeedSendRequest it waits
     * mRequestDelayMillis and then sends the grab request. Otherwise it sends no request and shows
     * the too-slow result after 1500 ms.
     */
    void grabRedPacket(final RedPacket redPacket, final String liveStreamId) {
        if (TextUtils.isEmpty(redPacket.mGrabToken)) {
            LogPackages.ContentEventInfo contentEventInfo = LogPackages.ContentEventInfo.of(8, 509);
            ClientTaskDetail.OpenRedPackDetailPackage detailPackage = new ClientTaskDetail.OpenRedPackDetailPackage();
            detailPackage.identity = redPacket.mId;
            detailPackage.totalValue = redPacket.mDou;
            detailPackage.openTime = redPacket.mOpenTime;
            detailPackage.sendRequest = redPacket.mNeedSendRequest;
            ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
            taskDetailPackage.openRedPackDetailPackage = detailPackage;

            ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
            resultPackage.message = "grab token null";
            resultPackage.domain = 3;
            if (TextUtils.isEmpty(redPacket.mGrabToken)) {
                resultPackage.subdomain = "REDPACKET_NO_GRAB_INFO";
            }
            contentEventInfo.taskDetailPackage = taskDetailPackage;
            contentEventInfo.resultPackage = resultPackage;
            ClientLogger.logTaskEvent(contentEventInfo);

            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.alertNativeToast(R.string.red_packet_grab_failed);
                    refreshPreSnatchDialog(redPacket);
                }
            }, 1500L);
        } else if (redPacket.mNeedSendRequest) {
            // The time is recorded before the delay, so mRequestDelayMillis counts toward the 1500
            // ms hold. Example: a delay of 1,000 ms and a reply 300 ms later give timeCost 1,300,
            // so the result is applied 200 ms later; a delay of 1,500 ms or more applies it at
            // once.
            lastGrabRequestTime = System.currentTimeMillis();
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The request is skipped if the activity was cleared during the delay, and
                    // then nothing else runs.
                    if (activity != null) {
                        GameLiveServices.redPacketApi().grabRedPacket(liveStreamId, redPacket.mId, redPacket.mGrabToken).map(new ResponseMapper<>()).subscribe(new Consumer<GrabRedPacketResponse>() {
                            @Override
                            public void accept(final GrabRedPacketResponse grabRedPacketResponse) {
                                // the result is handled no earlier than 1500 ms after the request started
                                long timeCost = System.currentTimeMillis() - lastGrabRequestTime;
                                if (timeCost >= 1500L) {
                                    onGrabSuccess(grabRedPacketResponse, redPacket);
                                } else {
                                    ThreadUtils.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            onGrabSuccess(grabRedPacketResponse, redPacket);
                                        }
                                    }, 1500L - timeCost);
                                }
                            }
                        }, new ErrorDialogConsumer() {
                            @Override
                            public void accept(Object throwable) {
                                handleError((Throwable) throwable);
                            }

                            @Override
                            public void handleError(final Throwable throwable) {
                                super.handleError(throwable);
                                // Errors wait for the same 1500 ms mark as successes before
                                // handleGrabError runs.
                                final long timeCost = System.currentTimeMillis() - lastGrabRequestTime;
                                if (timeCost >= 1500L) {
                                    handleGrabError(throwable, redPacket);
                                } else {
                                    ThreadUtils.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleGrabError(throwable, redPacket);
                                        }
                                    }, 1500L - timeCost);
                                }
                            }
                        });
                    }
                }
            }, redPacket.mRequestDelayMillis);
        } else {
            // With no request, after 1500 ms the packet counts as grabbed with zero. The slow
            // dialog and the cache refresh run only with an activity, but the cached copies are
            // updated either way.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    redPacket.mExtraInfo.grabbedAmount = 0L;
                    if (activity != null) {
                        dismissDialog(preSnatchDialog);
                        showSlowGrabDialog(redPacket);
                        refreshRedPacket(redPacket);
                    }
                    syncGrabInfo(redPacket);
                }
            }, 1500L);
        }
    }

    /**
     * Asks whether to send a new packet. Confirm opens the plain send dialog through
     * showRedPacketDialog(true); cancel posts the false flag event by hand because the manager is
     * not this dialog's dismiss listener. The dialog is stored as confirmDialog so
     * dismissAllDialogs can close it.
     */
    void showResendDialog() {
        CustomDialog.Builder builder = DialogHelper.createBuilder(this.activity);

        builder.setTitle((CharSequence) null).setMessage(R.string.send_red_packet_again_tip);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                RedPacketManager.this.onDismiss(dialog);
            }
        });
        builder.setPositiveButton(R.string.send_red_packet_again, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                RedPacketManager.this.showRedPacketDialog(true);
            }
        });
        this.confirmDialog = builder.show();
    }

    /**
     * Fetches the wallet unless a fetch is already running; the flag is cleared on success and on
     * error, so a later call can fetch again.
     */
    static void loadWallet() {
        if (!loadingRedPackets) {
            loadingRedPackets = true;
            GifshowApplication.getPayment().fetchWallet().subscribe(new Consumer<Object>() {
                @Override
                public void accept(final Object response) {
                    resetLoading();
                }
            }, new ErrorDialogConsumer() {
                @Override
                public void accept(Object throwable) {
                    this.handleError((Throwable) throwable);
                }

                @Override
                public void handleError(Throwable throwable) {
                    super.handleError(throwable);
                    resetLoading();
                }
            });
        }
    }

    /**
     * Clears the in-flight flag; always returns false.
     */
    static boolean resetLoading() {
        loadingRedPackets = false;
        return false;
    }

    /**
     * Logs a failed grab with the error message and code, then reacts by error code; an error that
     * is not a KwaiException only resets the pre-snatch dialog.
     */
    private void handleGrabError(Throwable throwable, final RedPacket redPacket) {
        ClientTaskDetail.OpenRedPackDetailPackage detailPackage = new ClientTaskDetail.OpenRedPackDetailPackage();
        detailPackage.identity = redPacket.mId;
        detailPackage.totalValue = redPacket.mDou;
        detailPackage.openTime = redPacket.mOpenTime;
        detailPackage.sendRequest = redPacket.mNeedSendRequest;
        ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
        taskDetailPackage.openRedPackDetailPackage = detailPackage;
        LogPackages.ContentEventInfo contentEventInfo = LogPackages.ContentEventInfo.of(8, 509);

        ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
        resultPackage.message = RedPacketLogger.formatError(throwable);
        resultPackage.code = RequestUtils.getErrorCode(throwable);
        resultPackage.domain = 3;
        contentEventInfo.taskDetailPackage = taskDetailPackage;
        contentEventInfo.resultPackage = resultPackage;
        ClientLogger.logTaskEvent(contentEventInfo);
        if (throwable instanceof KwaiException) {
            final KwaiException kwaiException = (KwaiException) throwable;
            switch (kwaiException.getErrorCode()) {
                // The grab counts as zero. As for 886, the grab info is copied to the cached
                // packets.
                case 883: {
                    redPacket.mExtraInfo.grabbedAmount = 0L;
                    if (activity != null) {
                        dismissDialog(preSnatchDialog);
                        showSlowGrabDialog(redPacket);
                        refreshRedPacket(redPacket);
                    }
                    syncGrabInfo(redPacket);
                    break;
                }
                case 885: {
                    // Code 885 may carry a grab response in its body. If it does, that response is
                    // applied as a success; otherwise the grab counts as zero and the luck dialog
                    // opens instead of the slow one.
                    if (kwaiException.mResponse != null && kwaiException.mResponse.data != null && kwaiException.mResponse.data instanceof GrabRedPacketResponse) {
                        onGrabSuccess((GrabRedPacketResponse) kwaiException.mResponse.data, redPacket);
                        break;
                    } else {
                        redPacket.mExtraInfo.grabbedAmount = 0L;
                        syncGrabInfo(redPacket);
                        if (activity == null) {
                            break;
                        }
                        dismissDialog(preSnatchDialog);
                        showLuckDialog(redPacket);
                        refreshRedPacket(redPacket);
                        break;
                    }
                }
                case 884:
                case 890: {
                    // The fallback toast appears only when the error has no message.
                    if (TextUtils.isEmpty(throwable.getMessage())) {
                        ToastUtil.alertNativeToast(R.string.red_packet_grab_failed);
                    }
                    refreshPreSnatchDialog(redPacket);
                    break;
                }
                case 886: {
                    redPacket.mExtraInfo.grabbedAmount = 0L;
                    if (activity != null) {
                        dismissDialog(preSnatchDialog);
                        showSlowGrabDialog(redPacket);
                        refreshRedPacket(redPacket);
                    }
                    syncGrabInfo(redPacket);
                    break;
                }
                // Any other code only closes the pre-snatch dialog.
                default: {
                    if (activity != null) {
                        dismissDialog(preSnatchDialog);
                    }
                    break;
                }
            }
        } else {
            refreshPreSnatchDialog(redPacket);
        }
    }
}
