package com.velbeno.plugin.live.user.event;

/**
 * A user was made an admin of the live room.
 */
public class AddAdminEvent {
    public final String userId;

    public AddAdminEvent(String userId) {
        this.userId = userId;
    }
}
