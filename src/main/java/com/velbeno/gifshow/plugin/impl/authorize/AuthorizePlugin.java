/*
 * Plugin factory for share and account platforms. Share platforms are built from a GifshowActivity
 * and account (login) platforms from a Context. It extends AvailabilityChecker, so its
 * availability can be queried like other plugins. Each method creates a new platform for the
 * service named in its method name.
 */
package com.velbeno.gifshow.plugin.impl.authorize;

import android.content.Context;

import com.velbeno.gifshow.account.SharePlatform;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.utility.availability.AvailabilityChecker;

public interface AuthorizePlugin extends AvailabilityChecker {
    SharePlatform newIMUsrListMoreSharePlatform(GifshowActivity gifshowActivity);

    SharePlatform newIMUsrListSharePlatform(GifshowActivity gifshowActivity);

    AccountPlatform newKwaiLoginPlatform(Context context);

    SharePlatform newTencentFriendsSharePlatform(GifshowActivity gifshowActivity);

    AccountPlatform newTencentLoginPlatform(Context context);

    SharePlatform newTencentZoneSharePlatform(GifshowActivity gifshowActivity);

    SharePlatform newWechatFriendsSharePlatform(GifshowActivity gifshowActivity);

    SharePlatform newWechatTimeLineSharePlatform(GifshowActivity gifshowActivity);
}
