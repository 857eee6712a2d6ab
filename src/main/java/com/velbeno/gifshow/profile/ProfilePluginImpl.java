/*
 * Opens profile screens through intents and builds the side profile fragment shown beside a
 * photo's detail page. buildIntent copies a UserProfileParams into UserProfileActivity extras. It
 * always writes the user, and writes the pre info, the photo fields and the serialized content
 * package only when they are set. The same fields, with the package turned into bytes by toBytes,
 * go to OtherProfileFragment.newInstance or updateUser. isProfileActivity matches a url against
 * the self url and the profile prefix, and canJumpToUserProfile applies it to the previous page's
 * url.
 */
package com.velbeno.gifshow.profile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.session.proto.SessionEnvelope;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.gifshow.profile.activity.MyProfileActivity;
import com.velbeno.gifshow.profile.activity.UserProfileActivity;
import com.velbeno.gifshow.profile.avatar.OtherProfileFragment;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.utility.StringUtils;

/**
 * ProfilePlugin on the profile activities. Another user's page is UserProfileActivity, given the
 * user in "arg_user" or its id as the last segment of a ksgz://profile/{id} uri; the signed-in
 * user's page is MyProfileActivity (ksgz://self).
 */
public class ProfilePluginImpl implements ProfilePlugin {
    /**
     * Urls from buildUserProfileUrl and from the callback start both begin with this prefix, which
     * isProfileActivity checks.
     */
    static final String PROFILE_URI_PREFIX = "ksgz://profile/";
    static final String SELF_URL = "ksgz://self";

    /** Page url of another user's profile: ksgz://profile/{user}/{photo}/{expTag}/{path}. */
    public static String buildUserProfileUrl(String userId, String photoId, String expTag, String pagePath) {
        return PROFILE_URI_PREFIX + userId + "/" + photoId + "/" + expTag + "/" + pagePath;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void startUserProfileActivity(GifshowActivity activity, UserProfileParams params) {
        activity.startActivity(buildIntent(activity, params));
    }

    @Override
    public void startUserProfileActivityForResult(GifshowActivity activity, UserProfileParams params, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, params), requestCode);
    }

    @Override
    public void startUserProfileActivityForCallback(GifshowActivity activity, String userId, int requestCode, ActivityResultCallback callback) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        // Only the user id goes in, as the uri's last segment; no arg_user extra is set, unlike
        // buildIntent.
        intent.setData(Uri.parse(PROFILE_URI_PREFIX + userId));
        activity.startForResult(intent, requestCode, callback);
    }

    @Override
    public void startMyProfileActivity(GifshowActivity activity, View referrerView) {
        activity.startActivityTracked(new Intent(activity, MyProfileActivity.class), referrerView);
    }

    @Override
    public boolean isProfileActivity(String url, String userId) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        // The self url matches when no userId is given or when the userId is the signed-in user's
        // id; with no current user, only an empty userId matches.
        if (url.startsWith(SELF_URL)) {
            return StringUtils.isEmpty(userId)
                    || (GifshowApplication.currentUser != null && userId.equals(GifshowApplication.currentUser.getId()));
        }
        if (!url.startsWith(PROFILE_URI_PREFIX)) {
            return false;
        }
        return StringUtils.isEmpty(userId) || url.startsWith(PROFILE_URI_PREFIX + userId + "/")
                || url.equals(PROFILE_URI_PREFIX + userId);
    }

    @Override
    public boolean canJumpToUserProfile(GifshowActivity activity, String userId) {
        // If the previous page is this user's profile, or the self url for the signed-in user, the
        // same profile is not opened again.
        return !isProfileActivity(activity.getPrevUrl(), userId);
    }

    @Override
    public BaseRecyclerListFragment createUserProfileFragment(QUser user, QPhoto photo, SessionEnvelope contentPackage, QPreInfo preInfo, boolean fromSwipe) {
        // With no photo, the photo id and exp tag are null, and getUrl later writes -1 for them.
        return OtherProfileFragment.newInstance(user, preInfo, photo == null ? null : photo.getPhotoId(),
                photo == null ? null : photo.getExpTag(), photo, toBytes(contentPackage));
    }

    /**
     * The fragment must come from createUserProfileFragment, because the cast fails for any other
     * fragment class.
     */
    @Override
    public void updateUserProfileBasicInfo(BaseRecyclerListFragment fragment, QUser user, QPhoto photo, SessionEnvelope contentPackage, QPreInfo preInfo) {
        ((OtherProfileFragment) fragment).updateUser(user, preInfo, photo == null ? null : photo.getPhotoId(),
                photo == null ? null : photo.getExpTag(), photo, toBytes(contentPackage));
    }

    private static Intent buildIntent(GifshowActivity activity, UserProfileParams params) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        // The user is written even when null; the other keys are written only when set, and they
        // match OtherProfileFragment's argument keys.
        intent.putExtra("arg_user", params.user);
        if (params.preInfo != null) {
            intent.putExtra("arg_pre_info", params.preInfo);
        }
        if (params.photo != null) {
            intent.putExtra("arg_photo_id", params.photo.getPhotoId());
            intent.putExtra("arg_photo_exp_tag", params.photo.getExpTag());
            intent.putExtra("arg_refer_photo", params.photo);
        }
        if (params.contentPackage != null) {
            intent.putExtra("profile_origin_source_param", toBytes(params.contentPackage));
        }
        return intent;
    }

    private static byte[] toBytes(SessionEnvelope contentPackage) {
        // A null package stays null, so the fragment's origin-source argument is then null too.
        return contentPackage == null ? null : MessageNano.toByteArray(contentPackage);
    }

    /**
     * This uses the same cast as updateUserProfileBasicInfo; refreshUserInfo returns at once while
     * the fragment has no user.
     */
    @Override
    public void refreshUiIfNeed(BaseRecyclerListFragment fragment) {
        ((OtherProfileFragment) fragment).refreshUserInfo();
    }
}
