/*
 * Handles a click on a packet in the pre-snatch dialog, and the dialog is always dismissed first.
 * An opening packet then shows the luck dialog and closes the panel. For any other state, if the
 * current user wrote the clicked packet, they are sent to the send dialog or the send panel.
 */
package com.velbeno.plugin.redpacket;

import android.view.View;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.model.RedPacket;

final class PreSnatchClickListener implements PreSnatchRedPacketDialog.OnPacketClickListener {

    private final FloatTipClickListener owner;
    private final RedPacket packet;

    PreSnatchClickListener(FloatTipClickListener owner, RedPacket packet) {
        this.owner = owner;
        this.packet = packet;
    }

    @Override
    public final void onClick(View view, PreSnatchRedPacketStateView.RedPacketCountDownStatus status, RedPacket packet) {
        FloatTipClickListener callback = this.owner;
        RedPacket capturedPacket = this.packet;

        RedPacketManager.dismissIfShowing(callback.owner.preSnatchDialog);

        // A null status does nothing beyond the dismissal.
        if (status != null) {
            if (status == PreSnatchRedPacketStateView.RedPacketCountDownStatus.OPENING) {
                if (callback.owner.activity != null) {
                    // The luck dialog uses the packet captured when this listener was built,
                    // whereas the author check below uses the packet passed to the click.
                    callback.owner.showLuckDialog(capturedPacket);
                    callback.owner.liveMvpPresenter.fragmentHost.dismissPanel();
                    if (view != null) {
                        ClientEvent.ElementPackage ep = new ClientEvent.ElementPackage();
                        ep.name = "see_red_pack_luck";
                        ep.type = 1;

                        ClientLogger.logClickEvent(1, ep, null);
                    }
                }
            } else if (packet.mAuthorUserInfo.mId.equals(GifshowApplication.currentUser.getId())) {
                // With no pre-snatch packet found for this stream the send dialog opens; otherwise
                // the send panel is shown with false and true.
                if (callback.owner.findPreSnatchPacket(callback.owner.liveStreamId) == null) {
                    callback.owner.showSendRedPacketDialog();
                } else {
                    callback.owner.showSendPanel(false, true);
                }
            }
        }
    }
}
