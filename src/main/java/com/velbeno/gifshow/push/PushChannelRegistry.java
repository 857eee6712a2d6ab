/*
 * Stores a handler for a push channel in the PushManager singleton's providers map, keyed by
 * channel.
 */
package com.velbeno.gifshow.push;

import com.velbeno.gifshow.push.callback.ChannelHandler;

public final class PushChannelRegistry {

    public static void register(PushChannel channel, final ChannelHandler handler) {
        PushManager.Holder.getInstance().providers.put(channel, handler);
    }
}
