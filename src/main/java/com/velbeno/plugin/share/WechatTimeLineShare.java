/*
 * Binds the shared WeChat sending logic to the Moments scene and supplies that platform's
 * identifiers for the share framework. Availability uses supportTimeLine, which adds the Moments
 * API-level check on top of the basic client checks.
 */
package com.velbeno.plugin.share;

import android.support.annotation.NonNull;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;

public class WechatTimeLineShare extends WechatShare {

    public WechatTimeLineShare(@NonNull GifshowActivity activity) {
        super(activity);
    }

    @Override
    protected int getScene() {
        return SCENE_TIMELINE;
    }

    @Override
    public boolean isAvailable() {
        return supportTimeLine(mActivity);
    }

    @Override
    public String getPlatformName() {
        return "timeline";
    }

    @Override
    public String getNewPlatformName() {
        // Same string as the share-style map key that WechatShare reads for Moments when choosing
        // between a text and a web-page message.
        return "wechat_moments";
    }

    @Override
    public String getDisplayName() {
        return mActivity.getString(R.string.wechat_timeline);
    }

    @Override
    public int getPlatformId() {
        return R.id.platform_id_wechat_timeline;
    }

    @Override
    public String getShareCC() {
        return "share_wxtl";
    }

    @Override
    public String getShareUrlKey() {
        return "timeline";
    }

    @Override
    public String getPackageName() {
        return WECHAT_PACKAGE_NAME;
    }
}
