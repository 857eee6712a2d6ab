/*
 * Gson-mapped result of a course order check; its one flag comes from the "needUpdatePhone" JSON
 * field and starts as false.
 */
package com.velbeno.plugin.live.course.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckCourseOrderResponse implements Serializable {

    private static final long serialVersionUID = 2578547714894431047L;

    @SerializedName("needUpdatePhone")
    public boolean mNeedUpdatePhone = false;
}
