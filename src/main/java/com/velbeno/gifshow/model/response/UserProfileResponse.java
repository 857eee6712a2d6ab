/*
 * Gson wrapper for a profile answer; the profile sits under the userProfile key and is null when
 * that key is missing.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.UserProfile;

import java.io.Serializable;

/**
 * A user's profile page.
 */
public class UserProfileResponse implements Serializable {
    private static final long serialVersionUID = 7315532256901444568L;

    @SerializedName("userProfile")
    public UserProfile mUserProfile;
}
