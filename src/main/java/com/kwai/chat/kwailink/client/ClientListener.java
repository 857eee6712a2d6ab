/*
 * Callback contract that receives either a result packet or an error code with its message.
 */
package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.model.LinkPacket;

public interface ClientListener {

    void onError(int err, String errMsg);

    void onPacket(LinkPacket packet);

}
