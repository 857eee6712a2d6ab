/*
 * Pairs a drawable with an int state. Three shared instances exist, with getters for the first
 * two, while `of` builds a fresh instance with state 0. The fields are public and mutable, so the
 * shared instances hold whatever was last assigned to them.
 */
package com.velbeno.gifshow.detail.event;

import android.graphics.drawable.Drawable;

public final class DrawableState {
    public static final DrawableState first = new DrawableState();
    public static final DrawableState second = new DrawableState();
    public static final DrawableState third = new DrawableState();
    public Drawable drawable;
    public int state;

    private DrawableState() {
    }

    public static DrawableState getFirst() {
        return first;
    }

    public static DrawableState getSecond() {
        return second;
    }

    public static DrawableState of(Drawable drawable) {
        DrawableState drawableState = new DrawableState();
        drawableState.drawable = drawable;
        drawableState.state = 0;
        return drawableState;
    }
}
