/*
 * A JSON response holding a version string and a data object that maps string keys to string
 * values, read by Gson.
 */
package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class WebEntriesResponse implements Serializable {
    private static final long serialVersionUID = -2056663127440634661L;
    @SerializedName("version")
    public String mVersion;
    @SerializedName("data")
    public HashMap<String, String> mEntries;
}
