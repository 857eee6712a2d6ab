/*
 * Contract for one push channel: an availability check, registration against an activity, and
 * unregistration.
 */
package com.velbeno.gifshow.push.callback;

import android.app.Activity;
import android.content.Context;

public interface ChannelHandler {
    void unregister();

    void register(Activity activity);

    boolean isAvailable(Context context);
}
