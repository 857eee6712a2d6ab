/*
 * Holds the counts of a user's profile. Every count starts at -1, and UserProfile.syncToQUser
 * copies a count onto a QUser only when it differs from -1.
 */
package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The counts on a user's profile; -1 where the server did not say.
 */
public class UserOwnerCount implements Serializable {
    private static final long serialVersionUID = 4790281431245637470L;

    @SerializedName("fan")
    public int mFan = -1;

    /**
     * Held as text beside the numeric mFan; syncToQUser does not copy it.
     */
    @SerializedName("fansCountText")
    public String mFansCountText;

    @SerializedName("follow")
    public int mFollow = -1;

    @SerializedName("photo_public")
    public int mPublicPhoto = -1;

    @SerializedName("song")
    public int mSong = -1;

    @SerializedName("gameReview")
    public int mNumberGameReview = -1;
}
