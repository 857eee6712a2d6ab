/*
 * Opens the user profile screen from a notice avatar, tagging the calling activity with an avatar
 * page hash and the AVATAR anchor point before the profile plugin starts the screen.
 */
package com.velbeno.gifshow.reminder.notice.presenter;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.utility.impl.ImplRegistry;

public final class NoticeAvatarNavigator {
    public static void openAvatarProfile(GifshowActivity gifshowActivity, QUser qUser) {
        // A null user does nothing and leaves the activity untouched.
        if (qUser != null) {
            // For a user id 42 the hash is 42_avatar.
            gifshowActivity.pageHash = String.format("%s_avatar", qUser.getId());
            gifshowActivity.anchorPoint = GifshowActivity.AnchorPoint.AVATAR;
            ImplRegistry.getInstance(ProfilePlugin.class).startUserProfileActivity(gifshowActivity, new UserProfileParams(qUser));
            // Only the page hash is cleared after the start call returns; anchorPoint stays
            // AVATAR.
            gifshowActivity.pageHash = null;
        }
    }
}
