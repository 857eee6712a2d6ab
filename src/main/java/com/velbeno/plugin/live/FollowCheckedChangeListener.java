/*
 * Forwards each check change of a compound button to the fragment's followUser, passing the new
 * checked state as the follow or unfollow request.
 */
package com.velbeno.plugin.live;

import android.widget.CompoundButton;

final class FollowCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final LivePlayClosedFragment fragment;

    FollowCheckedChangeListener(LivePlayClosedFragment livePlayClosedFragment) {
        this.fragment = livePlayClosedFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.fragment.followUser(isChecked);
    }
}
