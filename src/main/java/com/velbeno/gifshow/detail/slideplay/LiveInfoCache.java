package com.velbeno.gifshow.detail.slideplay;

import com.velbeno.gifshow.model.response.LiveInfoResponse;

/**
 * An author's live state as last fetched, with the time it was fetched.
 */
public class LiveInfoCache {
    public final long mTime;
    public final LiveInfoResponse mLiveInfo;

    public LiveInfoCache(long time, LiveInfoResponse liveInfo) {
        this.mTime = time;
        this.mLiveInfo = liveInfo;
    }
}
