/*
 * Gson data holder for a list of nearby places; getItems hands back the parsed list itself, and
 * each Location's getAddress returns its address field.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** Places near the user; a share or a live stream can carry one of them. */
public class LocationResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("locations")
    public List<Location> mLocations;

    /**
     * Returns the field itself, so it is null when the answer has no locations key.
     */
    public List<Location> getItems() {
        return mLocations;
    }

    public static class Location implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("id")
        public long mId;

        @SerializedName("title")
        public String mTitle;

        @SerializedName("address")
        public String mAddress;

        public String getAddress() {
            return mAddress;
        }
    }
}
