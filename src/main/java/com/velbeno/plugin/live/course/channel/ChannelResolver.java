/*
 * Works out a channel string from an Intent. An explicit "channel" extra wins. If there is none,
 * an integer "source" extra is mapped to a fixed name. Failing that, the "channel" query parameter
 * of the Intent's data URI is used, and if none of these is present the result is null.
 */
package com.velbeno.plugin.live.course.channel;

import android.content.Intent;
import android.support.annotation.NonNull;

public final class ChannelResolver {

    /**
     * Only the three codes below have names; any other code, 0 included, gives null.
     */
    public static String getSourceName(int source) {
        String channel = null;
        switch (source) {
            case -1:
                channel = "fromProfilePhoto";
                break;
            case 9:
                channel = "fromNearby";
                break;
            case 16:
                channel = "fromFollow";
                break;
        }
        return channel;
    }

    public static String getChannel(@NonNull Intent intent) {
        if (intent.hasExtra("channel")) {
            return intent.getStringExtra("channel");
        }
        if (intent.hasExtra("source")) {
            return getSourceName(intent.getIntExtra("source", 0));
        }
        if (intent.getData() != null) {
            return intent.getData().getQueryParameter("channel");
        }
        return null;
    }
}
