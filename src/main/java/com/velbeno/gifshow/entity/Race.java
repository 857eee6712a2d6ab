package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;
import com.velbeno.livestream.longconnection.horserace.Round;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The server race the play config orders before a live room is entered: its rounds, and how the
 * last race went.
 */
public class Race implements Serializable {
    private static final long serialVersionUID = -7794451950062218318L;

    @SerializedName("rounds")
    public List<Round> mRounds = new ArrayList<>();

    public transient long mStartTime;
    public transient long mCost;
    public transient boolean mSuccess;

    /**
     * Forgets how the last race and its rounds went, before racing again.
     */
    public void clearState() {
        this.mStartTime = 0;
        this.mCost = 0;
        this.mSuccess = false;
        for (Round round : this.mRounds) {
            round.mStartTime = 0;
            round.mCost = 0;
            round.mSuccess = false;
        }
    }
}
