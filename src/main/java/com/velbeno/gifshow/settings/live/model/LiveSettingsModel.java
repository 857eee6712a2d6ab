package com.velbeno.gifshow.settings.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The push settings (/api/message/config/list): the global live-notice setting and the other
 * notice switches.
 */
public class LiveSettingsModel implements Serializable {
    private static final long serialVersionUID = -2285950306164862112L;

    @SerializedName("liveNotice")
    public GlobalLiveNoticeSettingInfo mLiveNotice;

    @SerializedName("configs")
    public List<LiveNoticeSwitchItem> mItems;
}
