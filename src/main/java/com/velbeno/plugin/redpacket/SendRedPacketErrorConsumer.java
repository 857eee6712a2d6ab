/*
 * Handles a failed send of a new red packet. handleError runs the base error handling, then logs a
 * task event of type 1 with the amount grades, the chosen amount, the audience count and the
 * error's text and code. For a server error code other than 881, and while the manager has an
 * activity, it closes the send dialog. It then starts payment for 803 or shows the lack-of-money
 * dialog for 804. Unlike the handler for existing packets, it logs no packet fields and does not
 * handle 887.
 */
package com.velbeno.plugin.redpacket;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.retrofit.model.KwaiException;

import java.util.List;

final class SendRedPacketErrorConsumer extends ErrorDialogConsumer {
    final RedPacketManager owner;
    final List amounts;
    final int amount;

    SendRedPacketErrorConsumer(RedPacketManager redPacketManager, List list, int i) {
        this.owner = redPacketManager;
        this.amounts = list;
        this.amount = i;
    }

    @Override
    public final void accept(Object obj) {
        // Any argument that is not a Throwable throws ClassCastException here.
        handleError((Throwable) obj);
    }

    @Override
    public final void handleError(Throwable th) {
        super.handleError(th);
        List list = this.amounts;
        int i = this.amount;
        // Returns 0 once the manager has lost its listener, so a late failure still logs.
        int onlineAudienceCount = this.owner.getOnlineAudienceCount();
        ClientTaskDetail.SendRedPackDetailPackage sendRedPackDetailPackage = new ClientTaskDetail.SendRedPackDetailPackage();
        sendRedPackDetailPackage.type = 1;
        sendRedPackDetailPackage.onlineAudienceCount = onlineAudienceCount;
        ClientTaskDetail.SendRedPackDetailPackage.Grade grade = new ClientTaskDetail.SendRedPackDetailPackage.Grade();
        // Grades map by size. [2, 4, 8] gives low 2, middle 4, high 8. [2, 4] gives low 2 and high
        // 4. A null or empty list leaves the grade empty.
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
        ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
        taskDetailPackage.sendRedPackDetailPackage = sendRedPackDetailPackage;
        ContentEventInfo of = ContentEventInfo.of(8, 507);
        ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
        resultPackage.message = RedPacketLogger.getErrorText(th);
        resultPackage.code = RequestUtils.getErrorCode(th);
        resultPackage.domain = 3;
        of.taskDetailPackage = taskDetailPackage;
        of.resultPackage = resultPackage;
        ClientLogger.logTaskEvent(of);
        // Errors without a server error code end after logging; code 881 also skips closing the
        // dialog.
        if (th instanceof KwaiException) {
            int errorCode = ((KwaiException) th).getErrorCode();
            if (errorCode != 881 && this.owner.activity != null) {
                RedPacketManager.dismissIfShowing(this.owner.sendDialog);
                if (errorCode == 803) {
                    GifshowApplication.getPayment().startPay();
                } else if (errorCode == 804) {
                    this.owner.showLackMoneyDialog();
                }
            }
        }
    }
}
