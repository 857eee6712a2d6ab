package com.velbeno.plugin.pk.model;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;

import java.io.Serializable;

/**
 * PK settings of one session: the score rule text the server sends, how long after the vote
 * deadline the PK may wait for its end statistic, and how long the punish phase lasts.
 */
public class LivePkConfig implements Serializable {
    private static final long serialVersionUID = -3146281349046310265L;
    @SerializedName("scoreRule")
    public String mScoreRule;
    @SerializedName("pkEndTimeout")
    public long mPkEndTimeout = 10000;
    @SerializedName("punishDuration")
    public long mPunishDurationMillis;

    /**
     * The punish phase runs from the pre-punish deadline to the punish deadline of the latest
     * statistic.
     */
    public final void updatePkConfig(LiveStreamMessages.SCPkStatistic statistic) {
        if (statistic != null && statistic.penaltyDeadline > statistic.prePenaltyDeadline) {
            this.mPunishDurationMillis = statistic.penaltyDeadline - statistic.prePenaltyDeadline;
        }
    }
}
