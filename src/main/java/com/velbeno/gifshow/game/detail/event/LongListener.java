/*
 * Callback taking one long value, stored by EventDispatcher.addLongListener.
 */
package com.velbeno.gifshow.game.detail.event;

public interface LongListener {
    void onLong(long j);
}
