package com.kwai.chat.sdk.client;

/**
 * App前后台状态改变监听
 */
public interface ForegroundListener {

    /**
     * 调用 App前后台状态后 回调
     */
    void onForegroundChanged(boolean foreground);
}
