/*
 * Game category filled by Gson from the keys abbreviation, displayName and shortName; the fixed
 * serialVersionUID keeps Java serialization of this shape stable.
 */
package com.velbeno.gifshow.gamelive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QGameCategory implements Serializable {
    @SerializedName("abbreviation")
    public String mAbbreviation;
    @SerializedName("displayName")
    public String mDisplayName;
    @SerializedName("shortName")
    public String mShortName;
    private static final long serialVersionUID = 5698730748100025798L;
}
