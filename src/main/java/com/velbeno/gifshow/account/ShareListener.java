/*
 * Callbacks for the stages of a share, each given the platform that performed it.
 */
package com.velbeno.gifshow.account;

public interface ShareListener {
    void onShareCancel(SharePlatform sharePlatform);

    void onShareFail(SharePlatform sharePlatform, Throwable th);

    void onShareStart(SharePlatform sharePlatform);

    void onShareSuccess(SharePlatform sharePlatform);
}
