/*
 * Gson-mapped player settings; the field initializers serve as defaults for keys missing from the
 * JSON. abtestJson carries a nested JSON string, which PhotoPlayerConfig parses separately into
 * its A/B type. When their keys are absent, the two nested-config fields stay null. In that case
 * getAsyncCache, or PhotoPlayerConfig for vodAdaptive, puts a shared default instance into the
 * field.
 */
package com.velbeno.gifshow.media.player;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerConfigModel {
    /**
     * Empty by default; Gson turns an empty string into null, so the A/B defaults stay in effect.
     */
    @SerializedName("abtestJson")
    String abtestJson = "";
    /**
     * Null unless the JSON has this key; read it through getAsyncCache.
     */
    @SerializedName("asyncCache")
    AsyncCacheConfig asyncCache;
    @SerializedName("cacheBufferedSeekThresholdKb")
    int cacheBufferedSeekThresholdKb = 1024;
    @SerializedName("cacheBufferedSizeKb")
    int cacheBufferedSizeKb = 64;
    @SerializedName("cacheBufferedType")
    private int cacheBufferedType = 0;
    @SerializedName("cacheIgnoreOnError")
    private boolean cacheIgnoreOnError = false;
    /**
     * PhotoPlayerConfig.getCacheMode reads any value other than 0 or 1 as 0.
     */
    @SerializedName("cacheMode")
    int cacheMode = 0;
    @SerializedName("cacheUpstreamType")
    int cacheUpstreamType = 0;
    @SerializedName("enableAudioGain")
    boolean enableAudioGain = true;
    @SerializedName("hevcCodecName")
    String hevcCodecName = "libqy265dec";
    /**
     * Matched case-insensitively by substring against h264 and h265.
     */
    @SerializedName("mediaCodecDecodeType")
    String mediaCodecDecodeType = "";
    /**
     * Null unless the JSON has this key; PhotoPlayerConfig.getVodAdaptiveRateJson2 fills it with
     * the shared default.
     */
    @SerializedName("vodAdaptive")
    VodAdaptiveRateConfig vodAdaptive;

    /**
     * Byte range sizes, with defaults of 1048576 bytes for each range and 3145728 bytes for the
     * first one.
     */
    public static class AsyncCacheConfig implements Serializable {
        private static AsyncCacheConfig sDefaultAsyncCacheConfig;
        @SerializedName("byteRangeSize")
        private int bytRangeSize = 1048576;
        @SerializedName("firstByteRangeSize")
        private int firstByteRangeSize = 3145728;

        /**
         * The first call creates the shared default, and every later call returns that same
         * object.
         */
        public static AsyncCacheConfig getsDefaultAsyncCacheConfig() {
            if (sDefaultAsyncCacheConfig == null) {
                sDefaultAsyncCacheConfig = new AsyncCacheConfig();
            }
            return sDefaultAsyncCacheConfig;
        }

        public int getAsynCacheByteRangeSize() {
            return this.bytRangeSize;
        }

        public int getAsynCacheFirstByteRangeSize() {
            return this.firstByteRangeSize;
        }
    }

    public static class VodAdaptiveRateConfig implements Serializable {
        private static VodAdaptiveRateConfig sDefaultVodAdaptiveRateConfig;
        @SerializedName("blockAffectedIntervalMs")
        private int blockAffectedIntervalMs = 3000;
        @SerializedName("bwEstimateType")
        private int bwEstimateType = 1;
        @SerializedName("byteRange")
        private int byteRange = 1000;
        @SerializedName("devHeightTh")
        private int devHeightTh = 1280;
        @SerializedName("devWidthTh")
        private int devWidthTh = 720;
        @SerializedName("initRate")
        private int initRate = 0;
        @SerializedName("intervalMs")
        private int intervalMs = 60000;
        @SerializedName("lowResBw")
        private double lowResBw = 0.5d;
        @SerializedName("noWifiBw")
        private double noWifiBw = 0.5d;
        @SerializedName("normalBw")
        private double normalBw = 0.7d;
        @SerializedName("rateType")
        private int rateType = 1;
        @SerializedName("weight")
        private double weight = 1.0d;

        public static VodAdaptiveRateConfig getsDefaultVodAdaptiveRateConfig() {
            if (sDefaultVodAdaptiveRateConfig == null) {
                sDefaultVodAdaptiveRateConfig = new VodAdaptiveRateConfig();
            }
            return sDefaultVodAdaptiveRateConfig;
        }

        /**
         * Writes each field under a snake_case key, keeping the spellings rate_addapt_type and
         * device_hight_threshold as written. With defaults the output includes rate_addapt_type 1,
         * keep_interval 60000, byte_range_size 1000 and normal_bw_factor 0.7. The empty-string
         * result appears only when weight or a bandwidth factor is NaN or infinite, since put
         * throws only then.
         */
        public String getVodAdaptiveRateJson() {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("rate_addapt_type", this.rateType);
                jSONObject.put("bandwidth_estimation_type", this.bwEstimateType);
                jSONObject.put("keep_interval", this.intervalMs);
                jSONObject.put("init_bitrate_level", this.initRate);
                jSONObject.put("default_weight", this.weight);
                jSONObject.put("block_affected_interval", this.blockAffectedIntervalMs);
                jSONObject.put("byte_range_size", this.byteRange);
                jSONObject.put("no_wifi_bw_factor", this.noWifiBw);
                jSONObject.put("low_resolution_bw_factor", this.lowResBw);
                jSONObject.put("normal_bw_factor", this.normalBw);
                jSONObject.put("device_width_threshold", this.devWidthTh);
                jSONObject.put("device_hight_threshold", this.devHeightTh);
                return jSONObject.toString();
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                return "";
            }
        }
    }

    /**
     * Stores the shared default into a missing asyncCache and keeps it there, so every model
     * loaded without the key ends up sharing one instance.
     */
    public final AsyncCacheConfig getAsyncCache() {
        if (this.asyncCache == null) {
            this.asyncCache = AsyncCacheConfig.getsDefaultAsyncCacheConfig();
        }
        return this.asyncCache;
    }
}
