/*
 * Opens the full-screen avatar page with swipe-back enabled. start puts the viewed user under
 * "user" and its UserInfo under "avatarBig" in the launch intent. createFragment then passes every
 * intent extra to AvatarFragment as its arguments, where that fragment reads both keys back.
 */
package com.velbeno.gifshow.profile.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.profile.avatar.AvatarFragment;

public class AvatarActivity extends SingleFragmentActivity {
    @Override
    protected final boolean isSwipeBackEnabled() {
        return true;
    }

    public static void start(GifshowActivity activity, QUser user, UserInfo userInfo) {
        Intent intent = new Intent(activity, AvatarActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("avatarBig", userInfo);
        activity.startActivity(intent);
    }

    @Override
    public final String getPageUrl() {
        return "ks://gifshowprofile/avatar";
    }

    @Override
    protected final Fragment createFragment() {
        AvatarFragment avatarFragment = new AvatarFragment();
        // The keys set in start must match the ones AvatarFragment.onCreate reads from these
        // arguments.
        avatarFragment.setArguments(getIntent().getExtras());
        return avatarFragment;
    }
}
