/*
 * The WeChat friends share target built on WechatShare. It supplies the platform names, the share
 * key, the com.tencent.mm package, the friend display string, the platform id and a scene value of
 * 0.
 */
package com.velbeno.plugin.share;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;

public class WechatFriendsShare extends WechatShare {
    public WechatFriendsShare(@android.support.annotation.NonNull GifshowActivity activity) {
        super(activity);
    }

    @Override
    public boolean isAvailable() {
        return supportFriend(this.mActivity);
    }

    @Override
    public String getPlatformName() {
        return "weixin";
    }

    @Override
    public String getNewPlatformName() {
        return "wechat";
    }

    @Override
    public String getDisplayName() {
        return this.mActivity.getString(R.string.wechat_friend);
    }

    @Override
    public String getShareCC() {
        return "share_wxms";
    }

    @Override
    public String getShareUrlKey() {
        return "weixin";
    }

    @Override
    public String getPackageName() {
        return "com.tencent.mm";
    }

    @Override
    protected int getScene() {
        return 0;
    }

    @Override
    public int getPlatformId() {
        return R.id.platform_id_wechat_friend;
    }
}
