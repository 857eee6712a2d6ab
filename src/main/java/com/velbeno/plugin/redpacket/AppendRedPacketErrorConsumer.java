/*
 * Handles a failed send request made for an existing red packet. The amount grades, the chosen
 * amount and that packet are captured when the consumer is built. handleError first lets the base
 * error consumer react, then logs a task event with the send details and the error's text and
 * code. Last, for a server error with a code other than 881, and only while the manager still
 * holds an activity, it closes the send dialog and picks a follow-up by code. The follow-up uses
 * the manager's dialog fields and its payment entry points.
 */
package com.velbeno.plugin.redpacket;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.retrofit.model.KwaiException;

import java.util.List;

final class AppendRedPacketErrorConsumer extends ErrorDialogConsumer {
    final RedPacketManager owner;
    /**
     * Up to three grade values, read as Integer in order low, middle, high; null is allowed.
     */
    final List amounts;
    final int amount;
    final RedPacket redPacket;

    AppendRedPacketErrorConsumer(RedPacketManager redPacketManager, List list, int i, RedPacket redPacket) {
        this.owner = redPacketManager;
        this.amounts = list;
        this.amount = i;
        this.redPacket = redPacket;
    }

    @Override
    public final void accept(Object obj) {
        // The argument is cast straight to Throwable, so any other type throws ClassCastException
        // before handling starts.
        handleError((Throwable) obj);
    }

    @Override
    public final void handleError(Throwable th) {
        // Base handling runs first, so its own error reaction happens even when the code checks
        // below do nothing.
        super.handleError(th);
        List list = this.amounts;
        int i = this.amount;
        RedPacket redPacket = this.redPacket;
        int onlineAudienceCount = this.owner.getOnlineAudienceCount();
        ClientTaskDetail.SendRedPackDetailPackage sendRedPackDetailPackage = new ClientTaskDetail.SendRedPackDetailPackage();
        sendRedPackDetailPackage.type = 2;
        sendRedPackDetailPackage.onlineAudienceCount = onlineAudienceCount;
        ClientTaskDetail.SendRedPackDetailPackage.Grade grade = new ClientTaskDetail.SendRedPackDetailPackage.Grade();
        // Grades map by list size. [1, 5, 10] gives low 1, middle 5, high 10. [1, 5] gives low 1
        // and high 5, with middle left unset. [1] sets only low. Entries past the third are
        // ignored. A null or empty list leaves the grade package empty.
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
        // The captured packet is dereferenced here, so it must be non-null or the handler throws
        // after the base handling.
        sendRedPackDetailPackage.totalValue = redPacket.mDou;
        sendRedPackDetailPackage.identity = redPacket.mId;
        sendRedPackDetailPackage.openTime = redPacket.mOpenTime;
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
        // Errors without a server error code stop after logging.
        if (th instanceof KwaiException) {
            int errorCode = ((KwaiException) th).getErrorCode();
            // Code 881 and a released manager, whose activity is null, both skip the dialog work
            // below.
            if (errorCode != 881 && this.owner.activity != null) {
                RedPacketManager.dismissIfShowing(this.owner.sendDialog);
                if (errorCode == 887) {
                    // Code 887 opens a non-cancelable dialog. Its positive button passes the
                    // manager to ConfirmDialogClickListener, and its negative button only
                    // dismisses. The dialog is kept in againDialog so dismissDialogs can close it.
                    CustomDialog.Builder createBuilder = DialogHelper.createBuilder(this.owner.activity);
                    createBuilder.setTitle((CharSequence) null).setMessage(R.string.send_red_packet_again_tip);
                    createBuilder.setCancelable(false);
                    createBuilder.setNegativeButton(R.string.cancel, DismissOnClickListener.dismissListener);
                    createBuilder.setPositiveButton(R.string.send_red_packet_again, new ConfirmDialogClickListener(this.owner));
                    this.owner.againDialog = createBuilder.show();
                } else if (errorCode == 803) {
                    // Code 803 starts the payment flow. Code 804 shows the manager's lack-of-money
                    // dialog. Any other code only closes the send dialog.
                    GifshowApplication.getPayment().startPay();
                } else if (errorCode == 804) {
                    this.owner.showLackMoneyDialog();
                }
            }
        }
    }
}
