/*
 * Receives a single chat message, such as the one the user long-pressed.
 */
package com.velbeno.gifshow.message;

import com.kwai.imsdk.message.BaseMessage;

public interface MessageCallback {

    abstract void onMessage(BaseMessage baseMessage);

}
