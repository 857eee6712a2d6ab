/*
 * Handles confirmation of the send dialog for a new red packet. It closes the dialog, stops unless
 * the balance check passes, and logs a send task event. It then submits a create request through
 * the payment object and routes the outcome to SendRedPacketResponseConsumer and
 * SendRedPacketErrorConsumer.
 */
package com.velbeno.plugin.redpacket;

import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.kuaishou.common.encryption.model.CreateRedPackParam;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.model.RedPacket;

import java.util.List;

final class SendRedPacketCallback implements SendRedPacketDialog.ConfirmListener {

    private final RedPacketManager owner;

    SendRedPacketCallback(RedPacketManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(List list, int amount, RedPacket packet) {
        RedPacketManager manager = this.owner;

        manager.sendDialog.dismiss();

        if (manager.checkBalance(amount)) {
            int audienceCount = manager.getOnlineAudienceCount();

            ClientTaskDetail.SendRedPackDetailPackage srpdp = new ClientTaskDetail.SendRedPackDetailPackage();
            // This callback logs type 1, whereas AppendRedPacketCallback logs type 2 under the
            // same task code 507.
            srpdp.type = 1;
            srpdp.onlineAudienceCount = audienceCount;

            ClientTaskDetail.SendRedPackDetailPackage.Grade grade = new ClientTaskDetail.SendRedPackDetailPackage.Grade();
            // Grades follow the same mapping as in AppendRedPacketCallback: [20, 60] sets low 20
            // and high 60 and leaves middle unset. A fourth amount and any after it are ignored.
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

            // Only the chosen amount is logged here, and total value, identity and open time stay
            // unset because no packet exists yet. SendRedPacketResponseConsumer logs them once the
            // server returns one.
            srpdp.value = amount;

            ClientTaskDetail.TaskDetailPackage tdp = new ClientTaskDetail.TaskDetailPackage();
            tdp.sendRedPackDetailPackage = srpdp;

            LogPackages.ContentEventInfo contentInfo = LogPackages.ContentEventInfo.of(1, 507);
            contentInfo.taskDetailPackage = tdp;

            ClientLogger.logTaskEvent(contentInfo);

            String liveStreamId = manager.liveStreamId;

            CreateRedPackParam.Builder builder = CreateRedPackParam.newBuilder();
            builder.setAmount(amount);
            builder.setClientTimestamp(System.currentTimeMillis());
            builder.setTimestamp(System.currentTimeMillis());
            // Long.parseLong throws NumberFormatException if the current user's id is not numeric.
            builder.setUserId(Long.parseLong(GifshowApplication.currentUser.getId()));
            builder.setLiveStreamId(liveStreamId);

            CreateRedPackParam param = builder.build();

            SendRedPacketResponseConsumer successHandler = new SendRedPacketResponseConsumer(manager, liveStreamId, list, amount);
            SendRedPacketErrorConsumer errorHandler = new SendRedPacketErrorConsumer(manager, list, amount);

            // Unlike the append request, no red packet id is set. Errors from the stream go
            // straight to errorHandler, which is also wrapped with successHandler in
            // SendRedPacketConsumer.
            GifshowApplication.getPayment().request(param.toJson()).subscribe(new SendRedPacketConsumer(successHandler, errorHandler), errorHandler);
        }
    }
}
