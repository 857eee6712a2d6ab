/*
 * Sends the grab request for one packet on the given stream, using the packet's id and grab token,
 * but only while the manager still has an activity. The mapped response goes to
 * GrabResponseConsumer. A failure first goes through the base error consumer, then to
 * RedPacketManager.handleGrabFailure. That failure handling is delayed until at least 1500 ms have
 * passed since owner.grabStartTime.
 */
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
            // The subscription is not kept, so the request cannot be cancelled from here; the lint
            // warning about the unused result is suppressed.
            GameLiveServices.redPacketApi().grabRedPacket(this.streamId, this.redPacket.mId, this.redPacket.mGrabToken).map(new ResponseMapper<>()).subscribe(new GrabResponseConsumer(this, this.redPacket), new ErrorDialogConsumer() {
                @Override
                public final void accept(Object obj) {
                    handleError((Throwable) obj);
                }

                @Override
                public final void handleError(Throwable th) {
                    super.handleError(th);
                    // Elapsed time is measured from owner.grabStartTime, which must be set when
                    // the grab begins. A failure after 400 ms posts a FailureRunnable 1100 ms
                    // later. A failure after 2000 ms is handled at once.
                    long currentTimeMillis = System.currentTimeMillis() - GrabRedPacketRunnable.this.owner.grabStartTime;
                    if (currentTimeMillis >= 1500) {
                        RedPacketManager.handleGrabFailure(GrabRedPacketRunnable.this.owner, th, GrabRedPacketRunnable.this.redPacket);
                    } else {
                        ThreadUtils.postDelayed(new FailureRunnable(GrabRedPacketRunnable.this.owner, th, GrabRedPacketRunnable.this.redPacket), 1500 - currentTimeMillis);
                    }
                }
            });
        }
    }
}
