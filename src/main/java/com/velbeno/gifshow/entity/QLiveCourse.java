package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The paid course a live stream belongs to, and the lesson now.
 */
public class QLiveCourse implements Serializable {
    private static final long serialVersionUID = 888674250988232514L;

    @SerializedName("courseId")
    public String mCourseId;

    @SerializedName("lessonId")
    public String mLessonId;
}
