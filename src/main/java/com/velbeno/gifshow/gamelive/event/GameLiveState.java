/*
 * Mutable holder for a visible flag, a live flag, a progress float and cover CDN URLs.
 */
package com.velbeno.gifshow.gamelive.event;

import com.velbeno.gifshow.model.CDNUrl;

public final class GameLiveState {
    public boolean visible;
    public boolean live;
    public float progress;
    public CDNUrl[] coverUrls;
}
