/*
 * Handles a successful send. It syncs the server clock from the returned packet, fills in a
 * missing author with the current user, tags the stream, and merges the packet into the own list.
 * It then updates the wallet, schedules a toast task with the packet's total 1450 ms later, and
 * logs a task event of type 2 with the grades, the chosen amount and the packet's id, total and
 * open time.
 */
package com.velbeno.plugin.redpacket;

import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.gifshow.model.response.SendRedPacketResponse;
import com.velbeno.utility.ThreadUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

final class SendRedPacketSuccessConsumer implements Consumer {
    final RedPacketManager owner;
    final String streamId;
    final List amounts;
    final int amount;

    SendRedPacketSuccessConsumer(RedPacketManager redPacketManager, String str, List list, int i) {
        this.owner = redPacketManager;
        this.streamId = str;
        this.amounts = list;
        this.amount = i;
    }

    @Override
    public final void accept(Object obj) {
        SendRedPacketResponse sendRedPacketResponse = (SendRedPacketResponse) obj;
        RedPacket redPacket = sendRedPacketResponse.mRedPacket;
        // The total is read before the packet is merged, and it is the value handed to
        // RaiseAmountToastTask.
        long j = redPacket.mDou;
        // The clock is synced before the merge, so any server time read afterwards uses this
        // packet's timestamp.
        this.owner.syncServerTime(redPacket);
        // A missing author is filled with the current user, so later author checks treat the
        // packet as the user's own.
        if (redPacket.mAuthorUserInfo == null) {
            redPacket.mAuthorUserInfo = UserProfile.fromQUser(GifshowApplication.currentUser).mProfile;
        }
        redPacket.mLiveStreamId = this.streamId;
        this.owner.upsertOwnPacket(redPacket);
        // A null wallet in the response is ignored by updateWallet.
        RedPacketManager.updateWallet(sendRedPacketResponse.mWallet);
        ThreadUtils.postDelayed(new RaiseAmountToastTask(this, j), 1450L);
        List list = this.amounts;
        int i = this.amount;
        int onlineAudienceCount = this.owner.getOnlineAudienceCount();
        ClientTaskDetail.SendRedPackDetailPackage sendRedPackDetailPackage = new ClientTaskDetail.SendRedPackDetailPackage();
        sendRedPackDetailPackage.type = 2;
        sendRedPackDetailPackage.onlineAudienceCount = onlineAudienceCount;
        ClientTaskDetail.SendRedPackDetailPackage.Grade grade = new ClientTaskDetail.SendRedPackDetailPackage.Grade();
        // Example: [1, 3, 6] gives low 1, middle 3, high 6. [1, 3] gives low 1 and high 3. A null
        // or empty list leaves the grade empty.
        if (!(list == null || list.isEmpty())) {
            grade.lowValue = ((Integer) list.get(0)).intValue();
            if (list.size() > 1) {
                if (list.size() == 2) {
                    grade.highValue = ((Integer) list.get(1)).intValue();
                } else {
                    grade.middleValue = ((Integer) list.get(1)).intValue();
                }
            }
            if (list.size() > 2) {
                grade.highValue = ((Integer) list.get(2)).intValue();
            }
        }
        sendRedPackDetailPackage.grade = grade;
        sendRedPackDetailPackage.value = i;
        sendRedPackDetailPackage.totalValue = redPacket.mDou;
        sendRedPackDetailPackage.identity = redPacket.mId;
        sendRedPackDetailPackage.openTime = redPacket.mOpenTime;
        ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
        taskDetailPackage.sendRedPackDetailPackage = sendRedPackDetailPackage;
        // Success is logged with first argument 7, where the failure consumers use 8, and no
        // result package is attached.
        ContentEventInfo of = ContentEventInfo.of(7, 507);
        of.taskDetailPackage = taskDetailPackage;
        ClientLogger.logTaskEvent(of);
    }
}
