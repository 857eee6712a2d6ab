/*
 * Groups two enums used by the live code: an assistant role and a media type.
 */
package com.velbeno.plugin.live;

public interface LiveApiParams {

    enum AssistantType {
        AUDIENCE, // 0  普通观众
        SUPER_ADMIN,
        ADMIN,
        PUSHER;

        /**
         * Maps an ordinal back to a role and falls back to AUDIENCE when out of range: 2 gives
         * ADMIN, while 7 or -1 gives AUDIENCE.
         */
        public static AssistantType fromInt(int ordinal) {
            AssistantType[] values = AssistantType.values();
            return ordinal >= 0 && ordinal < values.length ? AssistantType.values()[ordinal] : AUDIENCE;
        }
        public final boolean isAdmin() {
            return this == SUPER_ADMIN || this == ADMIN;
        }
    }

    enum MediaType {
        UNKNOWN,

        /**
         * Audio.
         */
        AUDIO,

        /**
         * Video.
         */
        VIDEO
    }
}
