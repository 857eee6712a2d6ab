/*
 * Pairs a game's info with match details read from JSON and picks the name to show.
 */
package com.velbeno.gifshow.gamelive.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.utility.StringUtils;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class QGameInfoWrapper implements Serializable {
    private static final long serialVersionUID = -5633828189608409656L;
    @SerializedName("game")
    public QGameInfo mQGameInfo;

    @SerializedName("heroName")
    public String mHeroName;

    @SerializedName("coverGameName")
    public String mCoverGameName;

    /**
     * The three counts stay -1 when the JSON omits their key.
     */
    @SerializedName("survival")
    public int mSurvival = -1;

    @SerializedName("kill")
    public int mKill = -1;

    @SerializedName("death")
    public int mDeath = -1;

    /**
     * Prefers a non-empty nested game name and otherwise falls back to mCoverGameName, including
     * when mQGameInfo is null.
     */
    public String getGameName() {
        return mQGameInfo != null && !StringUtils.isEmpty((CharSequence) mQGameInfo.mGameName) ? mQGameInfo.mGameName : mCoverGameName;
    }

    /**
     * True only when the nested info has a non-empty game id.
     */
    public boolean showLiveGameIcon() {
        return mQGameInfo != null && !StringUtils.isEmpty((CharSequence) mQGameInfo.mGameId);
    }
}
