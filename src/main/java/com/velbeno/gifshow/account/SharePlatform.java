/*
 * Base for each share target: subclasses report availability, ids, names, URL key and package, and
 * may override defaults for thumbnail size limit, watermark filtering and square cropping. It
 * holds the activity it was built with and the ShareModel set before sharing.
 */
package com.velbeno.gifshow.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.velbeno.gifshow.activity.GifshowActivity;

public abstract class SharePlatform {
    public GifshowActivity mActivity;
    private final SharedPreferences mPrefs;
    public ShareModel mShareModel;

    public abstract boolean isAvailable();

    public abstract int getPlatformId();

    public abstract String getPlatformName();

    /**
     * Both the new name and the share cc fall back to the platform name unless a subclass
     * overrides them.
     */
    public String getNewPlatformName() {
        return getPlatformName();
    }

    public String getShareCC() {
        return getPlatformName();
    }

    public abstract String getDisplayName();

    public abstract String getShareUrlKey();

    public abstract String getPackageName();

    public int getShareThumbSizeLimit() {
        return 0;
    }

    public boolean needWatermarkFilter() {
        return false;
    }

    /**
     * The activity must be non-null, since it is used at once to open a private preferences file.
     */
    public SharePlatform(@NonNull GifshowActivity gifshowActivity) {
        this.mActivity = gifshowActivity;
        this.mPrefs = gifshowActivity.getSharedPreferences("kwaiGame", Context.MODE_PRIVATE);
    }

    public boolean needCrop2Square() {
        return false;
    }

    public void setShareModel(ShareModel shareModel) {
        this.mShareModel = shareModel;
    }

    public ShareModel getShareModel() {
        return this.mShareModel;
    }

    public GifshowActivity getActivity() {
        return this.mActivity;
    }
}
