/*
 * Processes a successful create response. It syncs server time from the returned packet, fills in
 * the author if missing, stores the packet for the stream, and posts a send message to the
 * listener. It then updates the wallet and logs a send success event. The amounts list and amount
 * are the ones SendRedPacketCallback captured when it made the request.
 */
package com.velbeno.plugin.redpacket;

import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.gifshow.model.response.SendRedPacketResponse;
import com.velbeno.plugin.live.model.SendRedPacketMessage;
import com.velbeno.utility.ThreadUtils;

import java.util.List;

final class SendRedPacketResponseConsumer implements io.reactivex.functions.Consumer {

    private final RedPacketManager owner;
    private final String streamId;
    private final List amounts;
    private final int amount;

    SendRedPacketResponseConsumer(RedPacketManager owner, String streamId, List amounts, int amount) {
        this.owner = owner;
        this.streamId = streamId;
        this.amounts = amounts;
        this.amount = amount;
    }

    @Override
    public final void accept(Object value) {
        RedPacketManager manager = this.owner;
        String streamId = this.streamId;
        List amounts = this.amounts;
        int amount = this.amount;

        SendRedPacketResponse response = (SendRedPacketResponse)value;
        RedPacket mRedPacket = response.mRedPacket;

        // Server time is synced from the returned packet first, before the packet is stored or
        // announced.
        manager.syncServerTime(mRedPacket);

        // A packet returned without an author gets the current user's profile. Later code that
        // reads mAuthorUserInfo, such as the author comparison in PreSnatchClickListener, then
        // finds one.
        if (mRedPacket.mAuthorUserInfo == null) {
            mRedPacket.mAuthorUserInfo = UserProfile.fromQUser(GifshowApplication.currentUser).mProfile;
        }

        manager.addRedPacket(mRedPacket, streamId);

        // The listener is notified only while both a listener and an activity are present. The
        // message gets a generated id, the current user's profile, the current time and sort rank
        // 0.
        if (manager.listener != null && manager.activity != null) {
            manager.listener
                    .onSendRedPacket((SendRedPacketMessage)new SendRedPacketMessage()
                    .setId(String.valueOf(ThreadUtils.generateId()))
                    .setUser(UserProfile.fromQUser(GifshowApplication.currentUser).mProfile)
                    .setTime(System.currentTimeMillis())
                    .setSortRank(0L)
                    .cast());
        }

        // The wallet is updated even when no listener or activity was present.
        RedPacketManager.updateWallet(response.mWallet);

        int audienceCount = manager.getOnlineAudienceCount();

        ClientTaskDetail.SendRedPackDetailPackage srpdp = new ClientTaskDetail.SendRedPackDetailPackage();
        srpdp.type = 1;
        srpdp.onlineAudienceCount = audienceCount;

        // The grade mapping matches the request log: [10, 50, 100] becomes low 10, middle 50 and
        // high 100.
        ClientTaskDetail.SendRedPackDetailPackage.Grade grade = new ClientTaskDetail.SendRedPackDetailPackage.Grade();
        if (amounts != null && !amounts.isEmpty()) {
            grade.lowValue = ((Integer)amounts.get(0)).intValue();
            if (amounts.size() > 1) {
                if (amounts.size() == 2) {
                    grade.highValue = ((Integer)amounts.get(1)).intValue();
                } else {
                    grade.middleValue = ((Integer)amounts.get(1)).intValue();
                }
            }
            if (amounts.size() > 2) {
                grade.highValue = ((Integer)amounts.get(2)).intValue();
            }
        }
        srpdp.grade = grade;

        srpdp.value = amount;
        // Here the total, identity and open time come from the server's packet, while value stays
        // the amount the user chose.
        srpdp.totalValue = mRedPacket.mDou;
        srpdp.identity = mRedPacket.mId;
        srpdp.openTime = mRedPacket.mOpenTime;

        ClientTaskDetail.TaskDetailPackage tdp = new ClientTaskDetail.TaskDetailPackage();
        tdp.sendRedPackDetailPackage = srpdp;

        // This uses the same task code 507 as the request log in SendRedPacketCallback, with 7
        // instead of 1 as the first argument, so request and result can be told apart.
        LogPackages.ContentEventInfo contentInfo = LogPackages.ContentEventInfo.of(7, 507);
        contentInfo.taskDetailPackage = tdp;

        ClientLogger.logTaskEvent(contentInfo);
    }
}
