package com.velbeno.plugin.live.user.event;

/**
 * A user lost the admin role of the live room; noAdminLeft tells whether the room has no admin now.
 */
public class AdminRemoveEvent {
    public final String userId;
    public final boolean noAdminLeft;

    public AdminRemoveEvent(String userId, boolean noAdminLeft) {
        this.userId = userId;
        this.noAdminLeft = noAdminLeft;
    }
}
