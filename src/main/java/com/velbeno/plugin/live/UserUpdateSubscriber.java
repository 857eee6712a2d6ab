package com.velbeno.plugin.live;

import com.velbeno.gifshow.entity.QUser;

/**
 * Ignores its input and subscribes to the anchor's changes on the live-ended page. Once the
 * anchor is followed (or requested) from elsewhere, the follow button turns checked and locked,
 * as it starts when the page opens on a followed anchor. The listener is dropped first, so the
 * change is not taken as a tap; a locked button never changes again.
 */
final class UserUpdateSubscriber implements com.google.common.base.Function {
    private final LivePlayClosedFragment fragment;
    private final QUser user;

    UserUpdateSubscriber(LivePlayClosedFragment fragment, QUser user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final Object apply(Object input) {
        return user.observable().subscribe(changed -> {
            if (fragment.mFollowButton != null && changed.isFollowingOrFollowRequesting() && !fragment.mFollowButton.isChecked()) {
                fragment.mFollowButton.setOnCheckedChangeListener(null);
                fragment.mFollowButton.setEnabled(false);
                fragment.mFollowButton.setChecked(true);
            }
        });
    }
}
