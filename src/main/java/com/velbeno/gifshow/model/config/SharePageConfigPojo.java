package com.velbeno.gifshow.model.config;

import com.google.gson.annotations.SerializedName;
import java.util.Map;

import java.io.Serializable;

/**
 * The share panel settings: the new panel, sharing to group chats, and the style for each platform.
 */
public class SharePageConfigPojo implements Serializable {
    private static final long serialVersionUID = 8453701542212095558L;

    @SerializedName("supportNewShare")
    public boolean mSupportNewShare;

    @SerializedName("supportImGroupOnShare")
    public boolean mSupportImGroupOnShare;

    @SerializedName("shareStyleMap")
    public Map<String, String> mShareStyleMap;
}
