package com.velbeno.plugin.redpacket;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.api.response.GrabRedPacketResponse;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.utility.ThreadUtils;

/**
 * Sends the grab request only while an activity is attached. Success goes to GrabResponseConsumer.
 */
final class GrabRedPacketRunnable implements Runnable {
    final RedPacketManager owner;
    final String streamId;
    final RedPacket redPacket;

    GrabRedPacketRunnable(RedPacketManager redPacketManager, String str, RedPacket redPacket) {
        this.owner = redPacketManager;
        this.streamId = str;
        this.redPacket = redPacket;
    }

    @Override
    @SuppressLint({"CheckResult"})
    public final void run() {
        if (this.owner.activity != null) {
            GameLiveServices.redPacketApi().grabRedPacket(this.streamId, this.redPacket.mId, this.redPacket.mGrabToken).map(new ResponseMapper<>()).subscribe(new GrabResponseConsumer(this, this.redPacket), new ErrorDialogConsumer() {
                @Override
                public final void accept(Object obj) {
                    handleError((Throwable) obj);
                }

                @Override
                public final void handleError(Throwable th) {
                    super.handleError(th);
                    // Failures are handled no sooner than 1500 ms after grabStartTime. For
                    // example, an error at 400 ms is replayed through FailureRunnable 1100 ms
                    // later.
                    long currentTimeMillis = System.currentTimeMillis() - GrabRedPacketRunnable.this.owner.grabStartTime;
                    if (currentTimeMillis >= 1500) {
                        RedPacketManager manager = GrabRedPacketRunnable.this.owner;
                        RedPacket redPacket = GrabRedPacketRunnable.this.redPacket;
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
                            // 884 and 890 toast only when the exception has no message, then
                            // refresh the pre-snatch dialog.
                            if (errorCode == 884 || errorCode == 890) {
                                if (TextUtils.isEmpty(th.getMessage())) {
                                    ToastUtil.alert(R.string.red_packet_grab_failed, new Object[0]);
                                }
                                manager.refreshPreSnatchDialog(redPacket);
                            } else if (errorCode == 886) {
                                redPacket.mExtraInfo.grabbedAmount = 0;
                                if (manager.activity != null) {
                                    RedPacketManager.dismissIfShowing(manager.preSnatchDialog);
                                    manager.showSnatchSlowDialog(redPacket, manager.autoOpen);
                                    manager.refreshPacketViews(redPacket);
                                }
                                manager.syncGrabResult(redPacket);
                            } else if (errorCode == 885) {
                                if (kwaiException.mResponse == null || kwaiException.mResponse.data == null || !(kwaiException.mResponse.data instanceof GrabRedPacketResponse)) {
                                    redPacket.mExtraInfo.grabbedAmount = 0;
                                    if (manager.activity != null) {
                                        RedPacketManager.dismissIfShowing(manager.preSnatchDialog);
                                        manager.showLuckDialog(redPacket);
                                        manager.refreshPacketViews(redPacket);
                                    }
                                } else {
                                    manager.onGrabSuccess((GrabRedPacketResponse) kwaiException.mResponse.data, redPacket, false);
                                }
                            } else if (errorCode == 883) {
                                redPacket.mExtraInfo.grabbedAmount = 0;
                                if (manager.activity != null) {
                                    RedPacketManager.dismissIfShowing(manager.preSnatchDialog);
                                    manager.showSnatchSlowDialog(redPacket, manager.autoOpen);
                                    manager.refreshPacketViews(redPacket);
                                }
                            } else if (manager.activity != null) {
                                RedPacketManager.dismissIfShowing(manager.preSnatchDialog);
                                if (TextUtils.isEmpty(th.getMessage())) {
                                    ToastUtil.alert(R.string.red_packet_grab_failed, new Object[0]);
                                }
                            }
                        } else {
                            manager.refreshPreSnatchDialog(redPacket);
                        }
                    } else {
                        ThreadUtils.postDelayed(new FailureRunnable(this, th, GrabRedPacketRunnable.this.redPacket), 1500 - currentTimeMillis);
                    }
                }
            });
        }
    }
}
