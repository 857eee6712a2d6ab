/*
 * Trusted devices fitted to the PageResult contract as a single page: getItems returns the parsed
 * trustDevices list, null when absent, and hasMore is fixed at false since no cursor is kept.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.TrustDeviceInfo;
import com.velbeno.gifshow.retrofit.page.PageResult;

import java.io.Serializable;
import java.util.List;

/**
 * The devices the user trusts; one page holds them all.
 */
public class TrustDevicesResponse implements PageResult<TrustDeviceInfo>, Serializable {
    private static final long serialVersionUID = -2002473553214519227L;

    @SerializedName("trustDevices")
    public List<TrustDeviceInfo> mDevices;

    @Override
    public List<TrustDeviceInfo> getItems() {
        return this.mDevices;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
