/*
 * Host tracking that PhotoUrlSwitcher queries by url: looking up host models, indexes and next
 * hosts, and marking hosts failed.
 */
package com.velbeno.gifshow.detail.player;

import com.velbeno.gifshow.detail.playurl.PlayUrlSource;
import com.velbeno.gifshow.model.DownloadHostEvent;

public interface HostSwitchSource {
    PlayUrlSource getCurrentHostEvent();

    DownloadHostEvent findHostModel(String url);

    boolean hasNextHost(String url);

    void markHostFailed(String url);

    int getHostIndex(String url);
}
