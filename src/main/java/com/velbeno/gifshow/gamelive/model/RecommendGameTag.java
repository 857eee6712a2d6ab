/*
 * Gson and Parceler model of a recommended game, Serializable with a fixed serialVersionUID.
 * getDiaPlayGameName picks the name to show for it.
 */
package com.velbeno.gifshow.gamelive.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.velbeno.utility.StringUtils;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RecommendGameTag
        implements Serializable {
    public static final String TAG = "RecommendGameTag";
    private static final long serialVersionUID = 117914799340706055L;
    @SerializedName("gameId")
    public String mGameId;
    @SerializedName("coverUrl")
    public String mCoverUrl;
    @SerializedName("shortName")
    public String mShortName;
    @SerializedName("name")
    public String mName;

    @NonNull
    public String getDiaPlayGameName() {
        // When mShortName is empty, the result falls back to mName passed through
        // StringUtils.emptyIfNull, which keeps the @NonNull promise; for example, short name ""
        // and name "Foo" give "Foo".
        if (StringUtils.isEmpty((CharSequence) this.mShortName)) {
            return StringUtils.emptyIfNull(this.mName);
        }
        return this.mShortName;
    }
}
