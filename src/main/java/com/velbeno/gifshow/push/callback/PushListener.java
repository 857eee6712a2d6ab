package com.velbeno.gifshow.push.callback;

import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.model.PushMessageData;
import com.velbeno.gifshow.push.model.PushRegisterResponse;

/**
 * Host callbacks for push clicks, received messages and token registration; every call carries the
 * channel the event came from.
 */
public interface PushListener {
    void onMessageClicked(PushChannel channel, PushMessageData data);

    /**
     * 接收到客户端的消息
     *
     * @param data 内容
     */
    void onMessageReceived(PushChannel channel, PushMessageData data);

    /**
     * 请求获取 token
     *
     * @param channel  类型
     * @param token    token
     * @param callback 回调
     */
    void requestToken(PushChannel channel, String token, RegisterCallback callback);

    /**
     * Receives the result of a requestToken call.
     */
    interface RegisterCallback {
        void onResponse(PushRegisterResponse response);
    }
}
