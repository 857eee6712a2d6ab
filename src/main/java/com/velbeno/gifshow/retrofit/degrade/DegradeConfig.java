/*
 * Holds the degrade settings that Gson reads from the startup config: three feature switches and a
 * signalDegradation block that lists CDN hosts and maps request paths to redirect templates.
 */
package com.velbeno.gifshow.retrofit.degrade;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DegradeConfig implements Serializable {
    /**
     * Stands in for a missing config; setConfig and getConfig fall back to it.
     */
    public static final DegradeConfig EMPTY = new DegradeConfig();
    private static final long serialVersionUID = -6436340145057582449L;
    @SerializedName("enableDelayUpload")
    public boolean mDelayUpload;
    @SerializedName("disableCheckFilter")
    public boolean mDisableCheckFilter;
    @SerializedName("disableFeedStat")
    public boolean mDisableFeedStat;
    @SerializedName("signalDegradation")
    public UrlDegradeConfig mConfig = UrlDegradeConfig.EMPTY;

    public static class UrlDegrade implements Serializable {
        /**
         * Both scope fields start as this one shared array, and Gson replaces a field only when
         * the JSON has its key.
         */
        private static final double[] DEFAULT_LOCATION_SCOPE = {Double.MAX_VALUE, Double.MIN_VALUE};
        private static final long serialVersionUID = -2034865778993007606L;
        @SerializedName("latScope")
        public double[] mLatScope = DEFAULT_LOCATION_SCOPE;
        @SerializedName("lonScope")
        public double[] mLonScope = DEFAULT_LOCATION_SCOPE;
        @SerializedName("maxPage")
        public int mMaxPage = 1;
        @SerializedName("numberOfCharacters")
        public int mPrecision;
        /**
         * An empty template has no placeholders, so buildRequest leaves it unchanged.
         */
        @SerializedName("redirectUrl")
        public String mUrlTemplate = "";
    }

    public static class UrlDegradeConfig implements Serializable {
        public static final UrlDegradeConfig EMPTY = new UrlDegradeConfig();
        private static final long serialVersionUID = 1790060929857375477L;
        /**
         * Host names that DegradeInterceptor swaps into the request URL, picked and rotated by
         * DegradeManager.
         */
        @SerializedName("cdnList")
        public List<String> mCdnUrls = new ArrayList();
        /**
         * Keyed by URL path; degrade wraps a call only when its path has an entry here.
         */
        @SerializedName("uriConfig")
        public Map<String, UrlDegrade> mUriConfig = new HashMap();
        @SerializedName("version")
        public String mVersion = "";
    }
}
