/*
 * The QQ Zone variant of TencentShare. isQQZone returns true, so sdkShare sends cflag 1, and
 * because it is not a TencentFriendsShare it never takes the plain-text intent path.
 */
package com.velbeno.plugin.share;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;

public class TencentZoneShare extends TencentShare {
    public TencentZoneShare(@android.support.annotation.NonNull GifshowActivity activity) {
        super(activity);
    }

    @Override
    protected boolean isQQZone() {
        return true;
    }

    @Override
    public String getDisplayName() {
        return this.mActivity.getString(R.string.qzone);
    }

    /**
     * getPlatformName returns qz while getNewPlatformName returns qzone, unlike the friends
     * variant, where both are qq2.0.
     */
    @Override
    public String getPlatformName() {
        return "qz";
    }

    @Override
    public String getNewPlatformName() {
        return "qzone";
    }

    @Override
    public String getShareCC() {
        return "share_qzone";
    }

    @Override
    public String getShareUrlKey() {
        return "qz";
    }

    @Override
    public int getPlatformId() {
        return R.id.platform_id_tencent_qqzone;
    }
}
