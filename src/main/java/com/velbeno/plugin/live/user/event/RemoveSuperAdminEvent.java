package com.velbeno.plugin.live.user.event;

/**
 * A user lost the super admin role of the live room.
 */
public class RemoveSuperAdminEvent {
    public final String userId;

    public RemoveSuperAdminEvent(String userId) {
        this.userId = userId;
    }
}
