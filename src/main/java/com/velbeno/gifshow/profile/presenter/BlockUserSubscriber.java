package com.velbeno.gifshow.profile.presenter;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.listener.UserBlockListener;

import java.util.ArrayList;
import java.util.Set;

import io.reactivex.functions.Consumer;

/**
 * The server added the profile's user to the block list: the page's user and loaded profile are
 * marked blocked and the page's block listeners are told.
 */
final class BlockUserSubscriber implements Consumer<Object> {
    private final ProfileParam param;
    private final Set<UserBlockListener> listeners;
    private final GifshowActivity activity;

    BlockUserSubscriber(ProfileParam param, Set<UserBlockListener> listeners, GifshowActivity activity) {
        this.param = param;
        this.listeners = listeners;
        this.activity = activity;
    }

    @Override
    public final void accept(Object response) {
        if (activity.isFinishing()) {
            return;
        }
        if (param.mUser != null) {
            param.mUser.setBlocked(true);
        }
        if (param.mUserProfile != null) {
            param.mUserProfile.mBlocked = true;
        }
        for (UserBlockListener listener : new ArrayList<>(listeners)) {
            listener.onBlockChanged(true);
        }
    }
}
