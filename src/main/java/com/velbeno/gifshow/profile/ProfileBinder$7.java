/*
 * Exposes the pullZoomListener of one ProfileCallerContext, typed
 * PullToZoomLayout.OnPullZoomListener, through the Accessor get and set pair that ProfileBinder
 * registers as PULL_ZOOM_LISTENER.
 */
package com.velbeno.gifshow.profile;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.velbeno.gifshow.widget.pulltozoom.PullToZoomLayout;

final class ProfileBinder$7 extends Accessor {
    final ProfileBinder outer;
    final ProfileCallerContext context;

    ProfileBinder$7(ProfileBinder outer, ProfileCallerContext context) {
        super();
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final void set(Object object) {
        // The field holds only one listener, so each set replaces the last one.
        PullToZoomLayout.OnPullZoomListener tmp = (PullToZoomLayout.OnPullZoomListener) object;
        this.context.pullZoomListener = tmp;
    }

    @Override
    public final Object get() {
        return this.context.pullZoomListener;
    }
}
