package com.velbeno.plugin.live.user.event;

/**
 * A user's assistant type changed (1 super admin, 2 admin, other none).
 */
public class AssistantTypeChangeEvent {
    public final String userId;
    public final int type;

    public AssistantTypeChangeEvent(String userId, int type) {
        this.userId = userId;
        this.type = type;
    }
}
