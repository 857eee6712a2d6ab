/*
 * Callback taking one int value, stored by EventDispatcher.addIntListener.
 */
package com.velbeno.gifshow.game.detail.event;

public interface IntListener {
    void onInt(int i);
}
