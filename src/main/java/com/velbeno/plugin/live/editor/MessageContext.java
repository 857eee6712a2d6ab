package com.velbeno.plugin.live.editor;

import android.content.res.Resources;

import com.velbeno.plugin.live.model.QLiveMessage;

/**
 * The context which can render LiveMessages.
 */
public final class MessageContext {
    /**
     * The resources to get icons and colors.
     */
    public Resources resources;
    /**
     * The message to be formatted.
     */
    public QLiveMessage message;
    /**
     * If {@code true} gift messages use the stroked nick style,
     * else a plain foreground color.
     */
    public boolean useSpecialColor;

    /**
     * Size of the inline icons.
     */
    public int width;
}
