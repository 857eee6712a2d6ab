/*
 * Single-method callback that receives a message string.
 */
package com.velbeno.plugin.treasurebox.presenter;

public interface MessageCallback {
    void onMessage(String str);
}
