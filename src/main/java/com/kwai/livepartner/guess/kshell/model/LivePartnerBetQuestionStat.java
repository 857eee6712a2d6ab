/*
 * Gson model of one bet's live state: its id, integer status, title, remaining time, per-option
 * statistics and the right option. The options list starts empty rather than null.
 */
package com.kwai.livepartner.guess.kshell.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LivePartnerBetQuestionStat implements Serializable {
    private static final long serialVersionUID = -6929170653445557606L;

    @SerializedName("betId")
    public String betId;

    @SerializedName("status")
    public int betStatus;

    @SerializedName("title")
    public String title;

    @SerializedName("remainTime")
    public int remainTime;

    @SerializedName("betOptions")
    public List<LivePartnerBetOptionStat> options = new ArrayList<>();

    @SerializedName("rightOption")
    public LivePartnerBetOption mRightLivePartnerBetOption;
}
