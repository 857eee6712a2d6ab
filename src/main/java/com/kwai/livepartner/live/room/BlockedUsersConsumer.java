/*
 * Replaces the room manager's blocked-user id set with the ids from a blocked-user list response;
 * RoomManager.init subscribes it to that request.
 */
package com.kwai.livepartner.live.room;

import com.kwai.livepartner.live.model.response.LivePartnerBlockUserResponse;
import com.velbeno.gifshow.model.BlockUser;

import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;

final class BlockedUsersConsumer implements Consumer {
    final RoomManager roomManager;

    BlockedUsersConsumer(RoomManager roomManager) {
        this.roomManager = roomManager;
    }

    @Override
    public final void accept(Object obj) {
        List<BlockUser> items = ((LivePartnerBlockUserResponse) obj).getItems();
        // Clearing comes before the null check, so a response with no item list leaves the set
        // empty instead of keeping the old ids.
        this.roomManager.blockedUserIds.clear();
        if (items == null) {
            return;
        }
        Iterator<BlockUser> it = items.iterator();
        while (it.hasNext()) {
            this.roomManager.blockedUserIds.add(it.next().mBlockedUser.getId());
        }
    }
}
