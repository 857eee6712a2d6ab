/*
 * A share event carrying the third-party platform code.
 */
package com.velbeno.plugin.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * Someone shared the live stream to a third-party platform.
 */
public class LiveShareMessage extends QLiveMessage {
    private static final long serialVersionUID = 1L;

    @SerializedName("thirdPartyPlatform")
    public int mThirdPartyPlatform;

    /**
     * Returns this as LiveShareMessage, so a chain keeps the subtype, unlike the base class
     * setters.
     */
    public LiveShareMessage setThirdPartyPlatform(int thirdPartyPlatform) {
        mThirdPartyPlatform = thirdPartyPlatform;
        return this;
    }
}
