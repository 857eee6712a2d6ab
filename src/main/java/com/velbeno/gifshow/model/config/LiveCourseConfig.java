package com.velbeno.gifshow.model.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The paid course settings of a live room: whether the user teaches, and the pictures of the course button.
 */
public class LiveCourseConfig implements Serializable {
    private static final long serialVersionUID = 8176916206561229876L;

    @SerializedName("isTeacher")
    public boolean mIsTeacher;

    @SerializedName("courseAdsAudienceButtonNormal")
    public String mCourseAdsAudienceButtonNormal;

    @SerializedName("courseAdsAudienceButtonPressed")
    public String mCourseAdsAudienceButtonPressed;
}
