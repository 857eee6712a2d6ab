/*
 * Holds one user's live-notify setting, read through Gson from the keys userInfo, notify and
 * isLiving. It is observable, so a bound presenter can subscribe to its changes.
 */
package com.velbeno.gifshow.settings.live;

import com.google.gson.annotations.SerializedName;
import com.smile.gifmaker.mvps.utils.DefaultObservable;
import com.velbeno.gifshow.entity.QUser;

public class LiveNotifyUserSwitchInfo extends DefaultObservable<LiveNotifyUserSwitchInfo> {
    private static final long serialVersionUID = 4045417718635610778L;
    @SerializedName("userInfo")
    QUser mUser;
    @SerializedName("notify")
    boolean mWillNotify;
    @SerializedName("isLiving")
    public boolean mIsLiving;

    public QUser getUser() {
        return this.mUser;
    }
}
