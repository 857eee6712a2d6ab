/*
 * Implements AuthorizePlugin by building a fresh login or share platform object on each call,
 * wrapping the Context or GifshowActivity passed in. isAvailable always reports true. Login
 * platforms take a plain Context, while share platforms need a GifshowActivity. Nothing is cached
 * between calls, so each caller owns the object it gets back.
 */
package com.velbeno.plugin.authorize;

import android.content.Context;

import com.velbeno.gifshow.account.SharePlatform;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.plugin.impl.authorize.AuthorizePlugin;
import com.velbeno.plugin.login.KwaiLoginPlatform;
import com.velbeno.plugin.login.TencentPlatform;
import com.velbeno.plugin.share.IMUsrListShare;
import com.velbeno.plugin.share.TencentFriendsShare;
import com.velbeno.plugin.share.TencentZoneShare;
import com.velbeno.plugin.share.WechatFriendsShare;
import com.velbeno.plugin.share.WechatTimeLineShare;

public class AuthorizePluginImpl implements AuthorizePlugin {
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public AccountPlatform newTencentLoginPlatform(Context context) {
        return new TencentPlatform(context);
    }

    @Override
    public SharePlatform newTencentZoneSharePlatform(GifshowActivity activity) {
        return new TencentZoneShare(activity);
    }

    @Override
    public SharePlatform newTencentFriendsSharePlatform(GifshowActivity activity) {
        return new TencentFriendsShare(activity);
    }

    @Override
    public SharePlatform newWechatFriendsSharePlatform(GifshowActivity activity) {
        return new WechatFriendsShare(activity);
    }

    @Override
    public SharePlatform newWechatTimeLineSharePlatform(GifshowActivity activity) {
        return new WechatTimeLineShare(activity);
    }

    @Override
    public SharePlatform newIMUsrListSharePlatform(GifshowActivity activity) {
        return new IMUsrListShare(activity);
    }

    /**
     * Builds the same IMUsrListShare type as newIMUsrListSharePlatform with the same argument, so
     * the two calls return equivalent objects.
     */
    @Override
    public SharePlatform newIMUsrListMoreSharePlatform(GifshowActivity activity) {
        return new IMUsrListShare(activity);
    }

    @Override
    public AccountPlatform newKwaiLoginPlatform(Context context) {
        return new KwaiLoginPlatform(context);
    }

}
