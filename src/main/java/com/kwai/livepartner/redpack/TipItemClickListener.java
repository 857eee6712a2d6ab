/*
 * Handles taps on a packet in the float container. After closing any open red packet dialog and
 * checking login, it shows the luck dialog for a packet that is already opening, or else a
 * pre-snatch dialog owned by the given manager. That dialog's click handler opens the luck dialog
 * or the top-up and resend flow, and its open handler starts a grab through the manager. Opening
 * the pre-snatch dialog posts the true flag event, which the manager's onDismiss later answers
 * with false.
 */
package com.kwai.livepartner.redpack;

import android.view.View;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.plugin.redpacket.PreSnatchRedPacketDialog;
import com.velbeno.plugin.redpacket.PreSnatchRedPacketStateView;
import com.velbeno.plugin.redpacket.RedPacketFloatContainerView;
import com.velbeno.plugin.redpacket.RedPacketFloatTipsView;

public final class TipItemClickListener implements RedPacketFloatContainerView.OnItemClickListener {
    final RedPacketManager manager;

    public TipItemClickListener(RedPacketManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onItemClick(final RedPacketFloatTipsView redPacketFloatTipsView) {
        // Runs before the checks, so a tap closes open dialogs even when there is no activity or
        // the user is not logged in.
        manager.dismissAllDialogs();
        if (!(this.manager.activity == null || !RedPacketManager.checkLogin())) {
            final RedPacket tipRedPacket = redPacketFloatTipsView.getRedPacket();
            // isOpening is judged against server time, so the decision follows the shared offset.
            long serverTime = RedPacketManager.getServerTime();
            if (tipRedPacket.isOpening(serverTime)) {
                manager.showLuckDialog(tipRedPacket);
            } else {
                RedPacketManager.postRedPacketEvent(true);
                PreSnatchRedPacketDialog.Builder dialogBuilder = new PreSnatchRedPacketDialog.Builder(manager.activity);
                dialogBuilder.cancelable = true;
                dialogBuilder.redPacket = tipRedPacket;
                dialogBuilder.onClickListener = new PreSnatchRedPacketDialog.OnPacketClickListener() {
                    @Override
                    public void onClick(View view, PreSnatchRedPacketStateView.RedPacketCountDownStatus redPacketCountDownStatus, RedPacket redPacket) {
                        RedPacketManager.dismissDialog(manager.preSnatchDialog);
                        // A null status only closes the dialog. A status other than OPENING on the
                        // user's own packet opens the top-up dialog when a packet is pending, or
                        // the resend dialog otherwise.
                        if (redPacketCountDownStatus != null) {
                            if (redPacketCountDownStatus == PreSnatchRedPacketStateView.RedPacketCountDownStatus.OPENING) {
                                if (manager.activity != null) {
                                    manager.showLuckDialog(tipRedPacket);
                                    manager.activity.getPageUrl();
                                    RedPacketLogger.logSeeLuckClick(view);
                                }
                            } else if (redPacket.mAuthorUserInfo.mId.equals(GifshowApplication.currentUser.getId())) {
                                RedPacket appendPacket = manager.getPendingRedPacket(manager.liveStreamId);
                                if (appendPacket == null) {
                                    manager.showResendDialog();
                                } else {
                                    manager.showRedPacketDialog(false);
                                }
                            }
                        }
                    }
                };

                dialogBuilder.onOpenListener = new PreSnatchRedPacketStateView.OnSnatchButtonClickListener() {
                    @Override
                    public void onSnatchClick(View view, RedPacket redPacket) {
                        RedPacketLogger.logOpenRedPackDetail(redPacket);
                        manager.grabRedPacket(redPacket, manager.liveStreamId);
                    }
                };
                dialogBuilder.user = tipRedPacket.mAuthorUserInfo;
                // The dialog is stored in the manager so its update, refresh and dismiss paths
                // reach it, and the manager is also its dismiss listener.
                manager.preSnatchDialog = dialogBuilder.build();
                manager.preSnatchDialog.setOnDismissListener(manager);
                manager.preSnatchDialog.setCancelable(false);
                manager.preSnatchDialog.show();
            }
        }
    }
}
