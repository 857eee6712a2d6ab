/*
 * Reacts to a tap on a floating red packet tip. It closes every manager dialog first, and proceeds
 * only if the listener's activity is still alive. A logged-out user gets a toast and the login
 * flow. A logged-in user gets either the pre-snatch dialog or the luck dialog, chosen by the
 * packet's grabbedAmount. The pre-snatch dialog is stored on the manager so other code can update
 * or dismiss it.
 */
package com.velbeno.plugin.redpacket;

import android.content.DialogInterface;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.ThreadUtils;

public final class FloatTipClickListener implements RedPacketFloatContainerView.OnItemClickListener {
    final RedPacketManager owner;
    final GifshowActivity activity;

    public FloatTipClickListener(RedPacketManager redPacketManager, GifshowActivity gifshowActivity) {
        this.owner = redPacketManager;
        this.activity = gifshowActivity;
    }

    @Override
    public final void onItemClick(RedPacketFloatTipsView redPacketFloatTipsView) {
        // Closing all dialogs before any check means a tap always clears the screen, even when
        // nothing new is opened.
        this.owner.dismissDialogs();
        if (ThreadUtils.isActivityAlive(this.activity)) {
            RedPacketManager redPacketManager = this.owner;
            boolean z = true;
            if (!GifshowApplication.currentUser.isLogined()) {
                ToastUtil.infoInPendingActivity(null, R.string.red_packet_un_login_tips, new Object[0]);
                // Login uses the manager's activity, not the activity captured by this listener,
                // so both must refer to a live screen.
                GifshowApplication.currentUser.login(redPacketManager.activity.getPageUrl(), "live_grab_red_packet", 0, redPacketManager.activity.getResources().getString(R.string.red_packet_un_login_tips), redPacketManager.activity, null);
                z = false;
            }
            if (z) {
                RedPacket redPacket = redPacketFloatTipsView.getRedPacket();
                // Only a grabbedAmount of -1 leads to the pre-snatch dialog; any other value shows
                // the luck dialog for the packet.
                if (redPacket.mExtraInfo.grabbedAmount == -1) {
                    PreSnatchRedPacketDialog.Builder builder = new PreSnatchRedPacketDialog.Builder(this.owner.activity);
                    builder.cancelable = true;
                    builder.user = redPacket.mAuthorUserInfo;
                    builder.autoOpen = this.owner.autoOpen;
                    builder.redPacket = redPacket;
                    builder.listener = this.owner.listener;
                    builder.onClickListener = new PreSnatchClickListener(this, redPacket);
                    builder.onCloseListener = new PreSnatchCloseListener(this);
                    builder.onOpenListener = new PreSnatchOpenListener(this);
                    this.owner.preSnatchDialog = builder.build();
                    // The handler reads the manager's current preSnatchDialog field, not the
                    // dismissed dialog, and releases nothing when that field is already null.
                    this.owner.preSnatchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public final void onDismiss(DialogInterface dialogInterface) {
                            if (FloatTipClickListener.this.owner.preSnatchDialog != null) {
                                FloatTipClickListener.this.owner.preSnatchDialog.release();
                            }
                        }
                    });
                    this.owner.preSnatchDialog.show();
                    // The early return keeps the luck dialog from opening on top of the pre-snatch
                    // dialog.
                    return;
                }
                this.owner.showLuckDialog(redPacket);
            }
        }
    }
}
