/*
 * Gson model of a four-field response: course and lesson ids, an isCourse flag and an integer
 * result code. Absent keys keep the Java defaults of 0 or false.
 */
package com.kwai.livepartner.live.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveCourseResponse implements Serializable {
    private static final long serialVersionUID = 5278717765174670812L;

    @SerializedName("courseId")
    public long courseId;

    @SerializedName("isCourse")
    public boolean isCourse;

    @SerializedName("lessonId")
    public long lessonId;

    @SerializedName("result")
    public int result;
}
