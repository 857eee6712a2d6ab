/*
 * Gson-mapped location lookup result whose single field is an address split into nation, province,
 * city, district, street and street number strings.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoamLocationResponse implements Serializable {

    private static final long serialVersionUID = 5431679368752593512L;

    @SerializedName("address")
    public Address mAddress;

    /**
     * Nested type filled from the address object; any part missing from the JSON stays null.
     */
    public static class Address implements Serializable {
        @SerializedName("nation")
        public String mNation;

        @SerializedName("province")
        public String mProvince;

        @SerializedName("city")
        public String mCity;

        @SerializedName("district")
        public String mDistrict;

        @SerializedName("street")
        public String mStreet;

        @SerializedName("street_number")
        public String mStreetNumber;
    }
}
