/*
 * Handles confirmation of the send dialog when adding to an existing red packet. It closes the
 * dialog and stops unless the balance check passes. It then logs a send task event and submits an
 * append request through the payment object. The outcome goes to SendRedPacketSuccessConsumer and
 * AppendRedPacketErrorConsumer, both built from the same manager, amounts list, amount and packet.
 */
package com.velbeno.plugin.redpacket;

import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.kuaishou.common.encryption.model.AppendRedPackParam;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.model.RedPacket;

import java.util.List;

final class AppendRedPacketCallback implements SendRedPacketDialog.ConfirmListener {

    private final RedPacketManager owner;

    AppendRedPacketCallback(RedPacketManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(List list, int amount, RedPacket packet) {
        RedPacketManager manager = this.owner;

        // The dialog is dismissed before the balance check, so it closes even when the check fails
        // and nothing else happens.
        manager.sendDialog.dismiss();

        if (manager.checkBalance(amount)) {
            int audienceCount = manager.getOnlineAudienceCount();

            ClientTaskDetail.SendRedPackDetailPackage srpdp = new ClientTaskDetail.SendRedPackDetailPackage();
            srpdp.type = 2;
            srpdp.onlineAudienceCount = audienceCount;

            ClientTaskDetail.SendRedPackDetailPackage.Grade grade = new ClientTaskDetail.SendRedPackDetailPackage.Grade();
            // Maps the offered amounts onto low, middle and high: [10, 50, 100] gives 10, 50 and
            // 100, and [10, 50] gives low 10 and high 50 with no middle. [10] sets only low,
            // entries past the third are ignored, and a null or empty list leaves the grade at its
            // defaults.
            if (list != null && !list.isEmpty()) {
                grade.lowValue = ((Integer)list.get(0)).intValue();
                if (list.size() > 1) {
                    if (list.size() == 2) {
                        grade.highValue = ((Integer)list.get(1)).intValue();
                    } else {
                        grade.middleValue = ((Integer)list.get(1)).intValue();
                    }
                }
                if (list.size() > 2) {
                    grade.highValue = ((Integer)list.get(2)).intValue();
                }
            }
            srpdp.grade = grade;

            srpdp.value = amount;
            // The total is the packet's current value plus the added amount, so mDou 100 and
            // amount 50 log 150.
            srpdp.totalValue = packet.mDou + amount;
            srpdp.identity = packet.mId;
            srpdp.openTime = packet.mOpenTime;

            ClientTaskDetail.TaskDetailPackage tdp = new ClientTaskDetail.TaskDetailPackage();
            tdp.sendRedPackDetailPackage = srpdp;

            LogPackages.ContentEventInfo contentInfo = LogPackages.ContentEventInfo.of(1, 507);
            contentInfo.taskDetailPackage = tdp;

            ClientLogger.logTaskEvent(contentInfo);

            String liveStreamId = manager.liveStreamId;

            AppendRedPackParam.Builder builder = AppendRedPackParam.newBuilder();
            builder.setAmount(amount);
            builder.setClientTimestamp(System.currentTimeMillis());
            builder.setTimestamp(System.currentTimeMillis());
            // The current user's id must be a numeric string, since Long.parseLong throws
            // NumberFormatException otherwise.
            builder.setUserId(Long.parseLong(GifshowApplication.currentUser.getId()));
            builder.setLiveStreamId(liveStreamId);
            builder.setRedPackId(String.valueOf(packet.mId));

            AppendRedPackParam param = builder.build();

            SendRedPacketSuccessConsumer successHandler = new SendRedPacketSuccessConsumer(manager, liveStreamId, list, amount);
            AppendRedPacketErrorConsumer errorHandler = new AppendRedPacketErrorConsumer(manager, list, amount, packet);

            // The response goes to an AppendRedPacketConsumer that wraps both handlers, while
            // errors from the request stream go straight to errorHandler.
            GifshowApplication.getPayment().request(param.toJson()).subscribe(new AppendRedPacketConsumer(successHandler, errorHandler), errorHandler);
        }
    }
}
