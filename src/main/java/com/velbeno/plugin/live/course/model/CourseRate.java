/*
 * One rating option: an id, a value, an evaluation text and two drawable resource ids, one per
 * state, plus a checked flag that the constructor leaves false and CourseRateAdapter flips.
 */
package com.velbeno.plugin.live.course.model;

import java.io.Serializable;

public class CourseRate implements Serializable {

    private static final long serialVersionUID = 2578548914894431047L;

    public CourseRate(int id, String value, String evaluate, int checkedDrawableId, int uncheckedDrawableId) {
        mId = id;
        mValue = value;
        mEvaluate = evaluate;
        mCheckedDrawableId = checkedDrawableId;
        mUnCheckedDrawableId = uncheckedDrawableId;
    }

    public int mId;
    public String mValue;
    public String mEvaluate;
    public int mCheckedDrawableId;
    public int mUnCheckedDrawableId;
    public boolean mChecked;
}
