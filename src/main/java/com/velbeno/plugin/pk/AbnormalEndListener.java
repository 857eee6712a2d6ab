/*
 * Handles abnormal-end pushes for a PK. Each one is logged as JSON. While the manager has a
 * session, end types 0 through 5 become message 2 on the state machine, which moves
 * prePunishState, penaltyState and punishState back to pkState with an onEstablished callback.
 */
package com.velbeno.plugin.pk;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.livestream.longconnection.MessageListener;
import com.velbeno.utility.Log;

final class AbnormalEndListener implements MessageListener {

    private final LivePkAudienceManager manager;

    AbnormalEndListener(LivePkAudienceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onMessage(MessageNano messageNano) {
        LivePkAudienceManager manager = this.manager;
        LiveStreamMessages.SCPkAbnormalEnd abnormalEnd = (LiveStreamMessages.SCPkAbnormalEnd) messageNano;
        Log.i("LivePkAudienceManager", "receive pk abnormal end: "
                                     + ApiGsonConfig.typeAdaptedGson.toJson(abnormalEnd));
        if (manager.session != null) {
            switch (abnormalEnd.endType) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    manager.stateMachine.sendMessage(2);
                    break;
                // Any other end type is only logged.
                default:
                    break;
            }
        }
    }
}
