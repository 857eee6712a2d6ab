package com.velbeno.gifshow.model.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How often a search word must be searched (times within the interval, ms) to count as frequent.
 */
public class FrequentSearchWord implements Serializable {
    private static final long serialVersionUID = 4621129552623745733L;

    @SerializedName("times")
    public int mTimes;

    @SerializedName("intervalInMs")
    public long mIntervalInMs;
}
