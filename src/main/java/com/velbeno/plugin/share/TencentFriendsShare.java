/*
 * The QQ friends variant of TencentShare. isQQZone returns false, so sdkShare sends cflag 0, and
 * only this subclass can take the plain-text system share path in TencentShare.
 */
package com.velbeno.plugin.share;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;

public class TencentFriendsShare extends TencentShare {
    public TencentFriendsShare(@android.support.annotation.NonNull GifshowActivity activity) {
        super(activity);
    }

    @Override
    protected boolean isQQZone() {
        return false;
    }

    @Override
    public String getDisplayName() {
        return this.mActivity.getString(R.string.qq_friends);
    }

    /**
     * Matches the qq2.0 key that TencentShare reads from the share style map when it decides on
     * plain-text sharing.
     */
    @Override
    public String getPlatformName() {
        return "qq2.0";
    }

    @Override
    public String getNewPlatformName() {
        return "qq2.0";
    }

    @Override
    public String getShareCC() {
        return "share_qqms";
    }

    @Override
    public String getShareUrlKey() {
        return "qq";
    }

    @Override
    public int getPlatformId() {
        return R.id.platform_id_tencent_qq;
    }
}
