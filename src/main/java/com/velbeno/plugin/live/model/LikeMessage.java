/*
 * A like from a viewer, carrying only the fields common to every feed message.
 */
package com.velbeno.plugin.live.model;

public class LikeMessage extends QLiveMessage {
    private static final long serialVersionUID = 1L;
}
