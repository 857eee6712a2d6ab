/*
 * Immutable description of one swipe: a position, its swipe type and an optional photo, which the
 * two-argument constructor leaves null.
 */
package com.velbeno.gifshow.util.swipe;

import com.velbeno.gifshow.entity.QPhoto;

public final class SwipeConfig {

    public final int position;
    public final SwipeType type;
    public final QPhoto photo;

    public SwipeConfig(int position, SwipeType type) {
        this(position, type, null);
    }

    public SwipeConfig(int position, SwipeType type, QPhoto photo) {
        this.position = position;
        this.type = type;
        this.photo = photo;
    }
}
