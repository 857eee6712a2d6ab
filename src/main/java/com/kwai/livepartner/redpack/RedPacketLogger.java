/*
 * Sends red-packet analytics events through ClientLogger: a click event for pre-send, a click
 * event for viewing luck, and a task event carrying the details of an opened packet. formatError
 * turns a failure into a log string for callers in this package. The methods keep no state and do
 * not depend on one another.
 */
package com.kwai.livepartner.redpack;

import android.util.Log;
import android.view.View;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.velbeno.gifshow.exception.ServerException;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.utility.StringUtils;

public final class RedPacketLogger {
    public static void logPreSendClick() {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.name = "pre_send_red_pack";
        elementPackage.type = 1;
        ClientLogger.logClickEvent(1, elementPackage, null);
    }

    /**
     * redPacket is dereferenced without a check, so callers must pass a non-null packet. Its id,
     * value, open time and send-request flag are copied into the task detail before the event is
     * sent.
     */
    public static void logOpenRedPackDetail(RedPacket redPacket) {

        ClientTaskDetail.OpenRedPackDetailPackage redPackDetailPackage = new ClientTaskDetail.OpenRedPackDetailPackage();
        redPackDetailPackage.identity = redPacket.mId;
        redPackDetailPackage.totalValue = redPacket.mDou;
        redPackDetailPackage.openTime = redPacket.mOpenTime;
        redPackDetailPackage.sendRequest = redPacket.mNeedSendRequest;

        ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
        taskDetailPackage.openRedPackDetailPackage = redPackDetailPackage;

        LogPackages.ContentEventInfo eventInfo = LogPackages.ContentEventInfo.of(1, 509);

        eventInfo.taskDetailPackage = taskDetailPackage;
        ClientLogger.logTaskEvent(eventInfo);

    }

    /**
     * The view is only a guard: with null nothing is logged, and otherwise it is not read.
     */
    public static void logSeeLuckClick(View seeLuckClickView) {

        if (seeLuckClickView != null) {
            ClientEvent.ElementPackage element = new ClientEvent.ElementPackage();
            element.name = "see_red_pack_luck";
            element.type = 1;
            ClientLogger.logClickEvent(1, element, null);
        }
    }

    /**
     * A ServerException yields its error code joined to its message; any other throwable yields
     * its full stack trace.
     */
    static String formatError(Throwable e) {
        String cause = e instanceof ServerException ? ((ServerException) e).errorCode + ((ServerException) e).errorMessage : Log.getStackTraceString(e);
        return StringUtils.emptyIfNull(cause);
    }
}
