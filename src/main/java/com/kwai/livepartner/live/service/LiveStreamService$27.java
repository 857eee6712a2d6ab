/*
 * Watches the arya call state of the push session. On connect, it pushes the wish list to the
 * stream if any wishes exist. On disconnect, it records the push session's status in pushStatus
 * and posts the stop-push sequence to a thread. On notify, it shows a blocking overlay dialog
 * whose button restarts the live activity.
 */
package com.kwai.livepartner.live.service;

import android.os.Build;

import com.kwai.android.gzone.R;
import com.kwai.video.arya.observers.AryaCallObserver;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.ThreadUtils;

final class LiveStreamService$27 extends AryaCallObserver {
    final LiveStreamService this$0;

    LiveStreamService$27(LiveStreamService service) {
        this.this$0 = service;
    }

    @Override
    public final void onConnected(String channel) {
        DebugLog.info(this.this$0.getLogTag(), "arya_connected");
        // The wish list is sent only if it is non-empty, so an empty list sends nothing.
        if (!CollectionUtils.isEmpty(this.this$0.wishes)) {
            this.this$0.pushWishListToStream();
        }
    }

    @Override
    public final void onDisconnected(String channel, int reason) {
        DebugLog.info(this.this$0.getLogTag(), "arya_disconnected", reason);
        // pushStatus is recorded before the stop sequence is posted, so the stop-push error logs
        // and the PushEndEvent carry the status as it was at disconnect.
        this.this$0.pushStatus = this.this$0.pushSession.status;
        ThreadUtils.post(new LiveStreamService$27$1(this));
    }

    @Override
    public final void onNotify(String channel, int type) {
        // Any RuntimeException while building or showing the overlay dialog is only logged, and no
        // dialog appears.
        try {
            CustomDialog dialog = new CustomDialog.Builder(this.this$0).setTitle(R.string.prompt).setMessage(R.string.cast_screen_tips).setCancelable(false).setPositiveButton(R.string.restart_live, new LiveStreamService$27$2(this)).create();
            // Overlay window type: application overlay on API 26+, system alert before
            if (Build.VERSION.SDK_INT >= 26) {
                dialog.getWindow().setType(2038);
            } else {
                dialog.getWindow().setType(2003);
            }
            dialog.show();
        } catch (RuntimeException e) {
            DebugLog.error(this.this$0.getLogTag(), e, "AlertDialog");
        }
    }
}
