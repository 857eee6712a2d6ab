package com.velbeno.livestream.longconnection.horserace;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One round of a server race, as the play config gives it: the servers ("host:port") that race,
 * how (policy 2: started one after another at the barrier times; otherwise all at once) and how
 * long the round may take. mStartTime, mCost and mSuccess record how it went.
 */
public class Round {
    public static final int POLICY_ALL_AT_ONCE = 1;
    public static final int POLICY_BARRIER = 2;

    @SerializedName("policy")
    public int mPolicy = POLICY_ALL_AT_ONCE;
    @SerializedName("horses")
    public List<String> mHorses = new ArrayList<>();
    /** For POLICY_BARRIER: ms after the round's start at which the 2nd, 3rd, ... server starts. */
    @SerializedName("barriers")
    public List<Long> mBarriers = new ArrayList<>();
    @SerializedName("timeout")
    public long mTimeout = 5000L;

    public transient long mStartTime;
    public transient long mCost;
    public transient boolean mSuccess;

    @Override
    public String toString() {
        return "Round{policy=" + mPolicy + ", horses=" + mHorses + ", barriers=" + mBarriers
                + ", timeout=" + mTimeout + "}";
    }
}
