/*
 * Handles the snatch button on a pre-snatch packet. It first logs an open event with the packet's
 * identity, value, open time and a time snapshot, then takes one of three paths. With a grab token
 * and a request needed, it records the grab start and posts a GrabRedPacketRunnable after the
 * packet's request delay. With a token but no request it posts ShowRedPacketTask after 1500 ms,
 * and with no token it logs a failed open event and posts GrabFailedToastTask after 1500 ms.
 */
package com.velbeno.plugin.redpacket;

import android.text.TextUtils;
import android.view.View;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.utility.ThreadUtils;

final class PreSnatchOpenListener implements PreSnatchRedPacketStateView.OnSnatchButtonClickListener {

    private final FloatTipClickListener owner;

    PreSnatchOpenListener(FloatTipClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onSnatchClick(View view, RedPacket packet) {
        FloatTipClickListener callback = this.owner;
        RedPacketManager manager = callback.owner;
        String liveStreamId = callback.owner.liveStreamId;

        RedPacketLogger.TimeInfo snapshot = RedPacketManager.buildTimeSnapshot();
        ClientTaskDetail.OpenRedPackDetailPackage orpdp = new ClientTaskDetail.OpenRedPackDetailPackage();
        orpdp.identity = packet.mId;
        orpdp.totalValue = packet.mDou;
        orpdp.openTime = packet.mOpenTime;
        orpdp.sendRequest = packet.mNeedSendRequest;

        ClientTaskDetail.OpenRedPackDetailPackage.TimeInfo info = new ClientTaskDetail.OpenRedPackDetailPackage.TimeInfo();
        info.clientTimestamp = snapshot.clientTimestamp;
        info.clientNtpAvailable = snapshot.clientNtpAvailable;
        info.serverTimestamp = snapshot.serverTimestamp;
        orpdp.timeInfo = info;

        ClientTaskDetail.TaskDetailPackage tdp = new ClientTaskDetail.TaskDetailPackage();
        tdp.openRedPackDetailPackage = orpdp;

        LogPackages.ContentEventInfo contentInfo = LogPackages.ContentEventInfo.of(1, 509);
        contentInfo.taskDetailPackage = tdp;

        ClientLogger.logTaskEvent(contentInfo);

        // TextUtils.isEmpty treats both null and an empty string as missing, so either one takes
        // the failure path.
        if (!TextUtils.isEmpty(packet.mGrabToken)) {
            if (packet.mNeedSendRequest) {
                // The start time is set before the delayed post, so GrabResponseConsumer's 1500 ms
                // floor includes the request delay. With a 1000 ms delay and a response 200 ms
                // later, only 300 ms more is waited.
                manager.grabStartTime = System.currentTimeMillis();

                ThreadUtils.postDelayed(new GrabRedPacketRunnable(manager, liveStreamId, packet), packet.mRequestDelayMillis);
            } else {
                ThreadUtils.postDelayed(new ShowRedPacketTask(manager, packet), 1500L);
            }
        } else {
            // A fresh time snapshot is taken for the failure event, so its timestamps can differ
            // from those of the open event just logged.
            RedPacketLogger.TimeInfo failedSnapshot = RedPacketManager.buildTimeSnapshot();
            ClientTaskDetail.OpenRedPackDetailPackage failedOrpdp = new ClientTaskDetail.OpenRedPackDetailPackage();
            failedOrpdp.identity = packet.mId;
            failedOrpdp.totalValue = packet.mDou;
            failedOrpdp.openTime = packet.mOpenTime;
            failedOrpdp.sendRequest = packet.mNeedSendRequest;

            ClientTaskDetail.OpenRedPackDetailPackage.TimeInfo failedInfo = new ClientTaskDetail.OpenRedPackDetailPackage.TimeInfo();
            failedInfo.clientTimestamp = failedSnapshot.clientTimestamp;
            failedInfo.clientNtpAvailable = failedSnapshot.clientNtpAvailable;
            failedInfo.serverTimestamp = failedSnapshot.serverTimestamp;
            failedOrpdp.timeInfo = failedInfo;

            ClientTaskDetail.TaskDetailPackage failedTdp = new ClientTaskDetail.TaskDetailPackage();
            failedTdp.openRedPackDetailPackage = failedOrpdp;

            // The failure event reuses the open event's task code 509 with a different first
            // argument, and it carries a result package that the open event lacks.
            LogPackages.ContentEventInfo failedContentInfo = LogPackages.ContentEventInfo.of(8, 509);

            ClientEvent.ResultPackage rp = new ClientEvent.ResultPackage();
            rp.message = "grab token null";
            rp.domain = 3;
            if (TextUtils.isEmpty(packet.mGrabToken)) {
                rp.subdomain = "REDPACKET_NO_GRAB_INFO";
            }

            failedContentInfo.taskDetailPackage = failedTdp;
            failedContentInfo.resultPackage = rp;

            ClientLogger.logTaskEvent(failedContentInfo);

            ThreadUtils.postDelayed(new GrabFailedToastTask(manager, packet), 1500L);
        }
    }
}
