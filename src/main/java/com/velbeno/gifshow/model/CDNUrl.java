package com.velbeno.gifshow.model;

import com.google.gson.annotations.SerializedName;
import com.vimeo.stag.UseStag;

import java.io.Serializable;
import java.util.HashMap;

import org.parceler.Parcel;

/**
 * One address of a resource on one CDN. Lists of these are tried in order until one loads.
 */
@Parcel
@UseStag
public class CDNUrl implements Serializable {
    private static final long serialVersionUID = -2893316328618960932L;

    @SerializedName("cdn")
    public String mCdn;

    @SerializedName("url")
    public String mUrl;

    @SerializedName("freeTraffic")
    public boolean mIsFreeTrafficCdn;

    @SerializedName("pushCdn")
    public String mPushCdn;

    @SerializedName("feature")
    public String mFeature;

    @SerializedName("headers")
    public HashMap<String, String> mHeaders;

    public CDNUrl() {
    }

    public CDNUrl(String cdn, String url) {
        this.mCdn = cdn;
        this.mUrl = url;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public boolean isFreeTrafficCdn() {
        return this.mIsFreeTrafficCdn;
    }

    /**
     * The CDN serves one size per address, so every requested size gets the plain url.
     */
    public String getSpecialSizeUrl(int size) {
        return this.mUrl;
    }

    @Override
    public String toString() {
        return this.mUrl;
    }
}
