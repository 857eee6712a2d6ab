package com.velbeno.gifshow.profile.log;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.UserInfoEditActivity;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.operations.FollowUserHelper;
import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.listener.ProfileListener;
import com.velbeno.gifshow.profile.listener.UserBlockListener;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.ArrayList;
import java.util.Set;

import io.reactivex.functions.Consumer;

import org.parceler.Parcels;

/**
 * The profile page's actions on its user: follow/unfollow (the page's ProfileListeners are told),
 * unblock (its UserBlockListeners are told), the login prompt before a report or block, the ban
 * notice and the profile edit entry.
 */
public final class ProfileBlockHelper {
    private ProfileBlockHelper() {
    }

    /** Follows (follow true) or unfollows the user, then tells the listeners. */
    public static void follow(GifshowActivity activity, final QUser user, ProfileParam param, final boolean follow,
                              final Set<ProfileListener> listeners) {
        if (activity == null || user == null) {
            return;
        }
        FollowUserHelper helper = new FollowUserHelper(user, param.mPageUrl, activity.getPageUrl(), activity.getPagePath(null));
        if (follow) {
            helper.followUser(false, new Consumer<QUser>() {
                @Override
                public void accept(QUser followed) {
                    for (ProfileListener listener : new ArrayList<>(listeners)) {
                        listener.onFollowed();
                    }
                }
            }, null);
        } else {
            helper.unfollowUser(false);
            for (ProfileListener listener : new ArrayList<>(listeners)) {
                listener.onUnfollowed();
            }
        }
    }

    /** The follow button's checked state changed: follow when checked, unfollow otherwise. */
    public static void changeFollowState(GifshowActivity activity, QUser user, ProfileParam param, boolean checked,
                                         Set<ProfileListener> listeners) {
        follow(activity, user, param, checked, listeners);
    }

    /** The follow icon was tapped: unfollow a followed (or requested) user, follow otherwise. */
    public static void toggleFollow(GifshowActivity activity, QUser user, ProfileParam param, boolean follow,
                                    Set<ProfileListener> listeners) {
        follow(activity, user, param, follow || !user.isFollowingOrFollowRequesting(), listeners);
    }

    /** Removes the user from the signed-in user's block list, then tells the listeners. */
    public static void unblockUser(GifshowActivity activity, final QUser user, ProfileParam param,
                                   final Set<UserBlockListener> listeners) {
        if (activity == null || user == null) {
            return;
        }
        GifshowApplication.getApiService().blockUserDelete(GifshowApplication.currentUser.getId(), user.getId(),
                activity.getPageUrl(), activity.getPrevUrl())
                .map(new ResponseMapper<>())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) {
                        user.setBlocked(false);
                        for (UserBlockListener listener : new ArrayList<>(listeners)) {
                            listener.onBlockChanged(false);
                        }
                    }
                }, new ErrorDialogConsumer(activity));
    }

    /**
     * Logged out: shows the message and starts login, and returns true (the action stops);
     * logged in: returns false.
     */
    public static boolean showLoginPromptIfNeeded(Activity activity, int messageRes, QUser user, String photoId) {
        if (GifshowApplication.currentUser.isLogined()) {
            return false;
        }
        ToastUtil.info(messageRes);
        ImplRegistry.getInstance(LoginPlugin.class).buildLoginLauncher(activity,
                "ksgz://profile/" + user.getId(), "profile", 0, null, null, user, null, null).start();
        return true;
    }

    /** Tab labels turn bold when checked only on pages with a user. */
    public static boolean shouldBoldTabText(QUser user) {
        return user != null;
    }

    /** The ban notice of the page's user (its ban text). */
    public static void showBanInfo(Activity activity, ProfileParam param) {
        showBanDialog(activity, param.mBanText, param.mBanDisallowAppeal, param.mVerifiedUrl);
    }

    /**
     * Shows the ban text; when an appeal is allowed and there is an appeal page, its button opens
     * that page.
     */
    public static void showBanDialog(final Activity activity, String banText, boolean disallowAppeal, final String verifiedUrl) {
        if (!(activity instanceof GifshowActivity) || StringUtils.isEmpty(banText)) {
            return;
        }
        CustomDialog.Builder builder = DialogHelper.createBuilder((GifshowActivity) activity).setMessage(banText);
        if (!disallowAppeal && !StringUtils.isEmpty(verifiedUrl)) {
            builder.setPositiveButton(com.kwai.android.gzone.R.string.ok, (dialog, which) ->
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(verifiedUrl))));
        } else {
            builder.setPositiveButton(com.kwai.android.gzone.R.string.ok, null);
        }
        builder.show();
    }

    /** The own profile's edit button: opens the profile edit page. */
    public static void showExploreFriend(Activity activity, ProfileParam param) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, UserInfoEditActivity.class));
        }
    }

    /** A photo opened from a profile: its detail page knows it came from there (no slide feed). */
    public static void setupDetailIntent(Intent intent, PhotoDetailActivity.PhotoDetailParam param) {
        param.setFromProfile(true);
        intent.putExtra("PHOTO", Parcels.wrap(param));
    }
}
