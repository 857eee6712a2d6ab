/*
 * Callback taking no argument, called by EventDispatcher.fireVoidListeners.
 */
package com.velbeno.gifshow.game.detail.event;

public interface VoidListener {
    void onEvent();
}
