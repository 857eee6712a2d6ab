package com.velbeno.plugin.live.user.event;

/**
 * A user was made a super admin of the live room.
 */
public class AddSuperAdminEvent {
    public final String userId;

    public AddSuperAdminEvent(String userId) {
        this.userId = userId;
    }
}
