package com.velbeno.plugin.guess.kshell.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One question of the guess paper. mStatus is a KShellGuessQuestionStatus number, mRemainTime
 * the seconds left to bet, mRightOption the answer once the question is settled, mIndex its
 * place in the paper.
 */
public class BetsQuestion implements Serializable {
    private static final long serialVersionUID = -4005512879063185561L;
    @SerializedName("betId")
    public String mBetId;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("status")
    public int mStatus;
    @SerializedName("remainTime")
    public long mRemainTime;
    @SerializedName("rightOption")
    public Option mRightOption;
    @SerializedName("betOptions")
    public List<BetOption> mBetOptions = new ArrayList<>();
    @SerializedName("index")
    public int mIndex;

    /** Each question has two options. */
    public final BetOption getFirstOption() {
        return this.mBetOptions.size() > 0 ? this.mBetOptions.get(0) : null;
    }

    public final BetOption getSecondOption() {
        return this.mBetOptions.size() > 1 ? this.mBetOptions.get(1) : null;
    }
}
