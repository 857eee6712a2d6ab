package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * A user's privacy and saving settings, as the settings call and the profile give them.
 */
@Parcel
public class UserSettingOption implements Serializable {
    private static final long serialVersionUID = -8418617307396520719L;

    @SerializedName("privacy_user")
    public boolean isPrivacyUser;

    @SerializedName("privacy_location")
    public boolean isLocationHidden;

    @SerializedName("privacy_news")
    public boolean mIsPrivacyNews;

    @SerializedName("auto_save_to_local")
    public boolean mShouldAutoSaveToLocal;
}
