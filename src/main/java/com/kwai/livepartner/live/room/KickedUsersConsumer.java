/*
 * Replaces the room manager's kicked-user id set with the ids from the current live's kicked-user
 * list, as subscribed by RoomManager.init.
 */
package com.kwai.livepartner.live.room;

import com.kwai.livepartner.live.model.response.LivePartnerKickUserResponse;
import com.velbeno.gifshow.model.KickUser;

import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;

final class KickedUsersConsumer implements Consumer {
    final RoomManager roomManager;

    KickedUsersConsumer(RoomManager roomManager) {
        this.roomManager = roomManager;
    }

    @Override
    public final void accept(Object obj) {
        List<KickUser> items = ((LivePartnerKickUserResponse) obj).getItems();
        // The set is cleared first, so ids kicked earlier but absent from this response stop
        // counting as kicked.
        this.roomManager.kickedUserIds.clear();
        Iterator<KickUser> it = items.iterator();
        while (it.hasNext()) {
            this.roomManager.kickedUserIds.add(it.next().mKickedUser.getId());
        }
    }
}
