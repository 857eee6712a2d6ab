/*
 * Lets the profile dialog react to a photo from the live stream watched just before this one. On a
 * match it closes the current live room and returns true; otherwise it returns false and changes
 * nothing.
 */
package com.velbeno.plugin.live.mvps.showprofile;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.plugin.live.LiveProfileFragment;
import com.velbeno.utility.StringUtils;

final class PreLiveStreamFilter implements LiveProfileFragment.PhotoFilter {
    private final LiveProfileServicePresenter presenter;

    PreLiveStreamFilter(LiveProfileServicePresenter presenter) {
        this.presenter = presenter;
    }

    // Handles a click on the live stream that was being watched before the current one.
    @Override
    public final boolean shouldShowPhoto(QPhoto photo) {
        LiveProfileServicePresenter presenter = this.presenter;
        // Returns false if the photo is not a live stream, there is no preInfo, the previous
        // stream id is empty, or the ids differ. For example, previous id "s1" and photo stream id
        // "s1" pass all four checks.
        if (!photo.isLiveStream() || presenter.callerContext.playFragment.get().preInfo == null || StringUtils.isEmpty(presenter.callerContext.playFragment.get().preInfo.mPreLiveStreamId) || !presenter.callerContext.playFragment.get().preInfo.mPreLiveStreamId.equals(photo.getLiveStreamId())) {
            return false;
        }
        presenter.callerContext.fragmentHost.closeLive();
        return true;
    }
}
