package com.velbeno.gifshow.message;

import android.view.View;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.operations.FollowUserHelper;

/**
 * The follow button of a single chat's info page: follows the user; the button is disabled until
 * the page is redrawn.
 */
final class FollowClickListener implements View.OnClickListener {
    private final SingleUserInfoFragment fragment;

    FollowClickListener(SingleUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.userInfo == null || !(fragment.getActivity() instanceof GifshowActivity)) {
            return;
        }
        fragment.mFlowButton.setEnabled(false);
        new FollowUserHelper(fragment.userInfo.toQUser(), "message", fragment.getPageUrl(),
                ((GifshowActivity) fragment.getActivity()).getDefaultPagePath()).followUser(false);
    }
}
