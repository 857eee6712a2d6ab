package com.kwai.kanas.location;

/**
 * Where the user is, as the agent supplies it for the event's device section.
 */
public class Location {
    public String mAddress;
    public String mCity;
    public String mCountry;
    public String mCounty;
    public double mLatitude;
    public double mLongitude;
    public String mProvince;
    public String mStreet;
}
