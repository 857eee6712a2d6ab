/*
 * Keeps process-wide player settings in two volatile static fields. One is a PlayerConfigModel;
 * the other is a PlayerAbTestConfig parsed from that model's abtestJson string. The static
 * initializer loads the saved model from AppPreferences and fills any field left null with
 * default-constructed objects, so both fields are non-null once the class has loaded. updateConfig
 * can swap either object later. Most getters read a field of one object on each call, so a swap
 * shows up on the next read. Cache, live-cache, timeout and pre-read values come from the A/B
 * object; buffering, codec and adaptive-rate values come from the model.
 */
package com.velbeno.gifshow.media.player;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhotoPlayerConfig {
    /**
     * Replaced whole by updateConfig; volatile so a swap made on one thread is seen by readers on
     * other threads.
     */
    private static volatile PlayerAbTestConfig abTestConfig;
    /**
     * Backs the non-A/B getters; updateConfig replaces it whenever it is given a non-null model.
     */
    private static volatile PlayerConfigModel configModel;

    /**
     * Gson target for abtestJson. The field initializers act as defaults for keys missing from the
     * JSON, because Gson builds the object through the implicit no-arg constructor.
     */
    public static class PlayerAbTestConfig {
        @SerializedName("cacheConnectRetry")
        private int cacheConnectRetry = 2;
        @SerializedName("cacheConnectTimeoutMs")
        private int cacheConnectTimeoutMs = 3000;
        @SerializedName("cacheCurlSizeKb")
        private int cacheCurlSizeKb = 800;
        @SerializedName("cacheMode")
        private int cacheMode = 0;
        @SerializedName("cacheReadTimeoutMs")
        private int cacheReadTimeoutMs = 5000;
        /**
         * The JSON key differs from the field name, so only the key dccMBTh_10 sets this; without
         * it the value stays 30.
         */
        @SerializedName("dccMBTh_10")
        private int dccMbThreshold = 30;
        @SerializedName("dccPreReadMs")
        private int dccPreReadMs = 5000;
        @SerializedName("enableCache")
        private boolean enableCache = true;
        @SerializedName("enableClockUpdate")
        private boolean enableClockUpdate = false;
        @SerializedName("enableDccAlg")
        private boolean enableDccAlg = false;
        @SerializedName("liveAdaptiveEnableCache")
        private boolean liveAdaptiveEnableCache = false;
        @SerializedName("liveCacheConnectRetry")
        private int liveCacheConnectRetry = 0;
        @SerializedName("liveCacheConnectTimeoutMs")
        private int liveCacheConnectTimeoutMs = 5000;
        @SerializedName("liveCacheCurlSizeKb")
        private int liveCacheCurlSizeKb = 500;
        @SerializedName("liveCacheReadTimeoutMs")
        private int liveCacheReadTimeoutMs = 30000;
        @SerializedName("liveCacheUpstreamType")
        private int liveCacheUpstreamType = 0;
        @SerializedName("liveNormalEnableCache")
        private boolean liveNormalEnableCache = false;
        @SerializedName("preDemuxReconnect")
        private boolean preDemuxReconnect = false;
        @SerializedName("preReadDurMsForLongVideo")
        private int preReadDurMsForLongVideo = 120000;
        @SerializedName("preReadDurMsForPayCourse")
        private int preReadDurMsForPayCourse = 120000;
        @SerializedName("preReadDurationMs")
        private int preReadDurationMs = 120000;
        @SerializedName("segmentUseCache")
        private boolean segmentUseCache = false;
        @SerializedName("startPlayMaxMs")
        private int startPlayMaxMs = 60000;
        @SerializedName("startPlayTh")
        private int startPlayTh = 0;
        /**
         * Defaults to -1, unlike the zero defaults nearby; getStartPlayType returns it unchanged.
         */
        @SerializedName("startPlayType")
        private int startPlayType = -1;

        /**
         * Same fields and defaults as PlayerConfigModel.AsyncCacheConfig: 1048576 bytes per range
         * and 3145728 for the first range. The outer getters read the model's type, not this one.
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

        /**
         * Same fields and defaults as PlayerConfigModel.VodAdaptiveRateConfig;
         * getVodAdaptiveRateJson2 goes through the model's type.
         */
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
             * Writes each field under a different snake_case key, for example rateType as
             * rate_addapt_type and devHeightTh as device_hight_threshold. JSONObject.put throws
             * only for NaN or infinite doubles, so the empty string is returned only when weight
             * or a bandwidth factor holds such a value.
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
    }

    /**
     * Loading the class reads the saved config (the static block below); calling this makes sure
     * that has happened.
     */
    public static void init() {
    }

    /**
     * Constant false; no config value affects it.
     */
    public static boolean isUseNewPlayer() {
        return false;
    }

    static {
        // Both fields are still null at this point of class loading, so this branch always runs.
        // It loads the saved model, then replaces any field that updateConfig left null with
        // defaults.
        if (configModel == null || abTestConfig == null) {
            // If nothing is saved, updateConfig changes nothing and both defaults below are used.
            // If the saved abtestJson is empty, Gson returns null and only abTestConfig falls back
            // to defaults.
            updateConfig(AppPreferences.getPlayerConfig(PlayerConfigModel.class));
            if (configModel == null) {
                configModel = new PlayerConfigModel();
            }
            if (abTestConfig == null) {
                abTestConfig = new PlayerAbTestConfig();
            }
        }
    }

    /**
     * A null argument is ignored. Otherwise the model is replaced and its abtestJson is parsed; a
     * null parse result keeps the previous A/B object, so the two fields can come from different
     * updates. Example: abtestJson {"enableCache":false} yields an A/B object with enableCache
     * false and every other field at its default.
     */
    public static void updateConfig(PlayerConfigModel playerConfigModel) {
        if (playerConfigModel != null) {
            configModel = playerConfigModel;
            PlayerAbTestConfig playerAbTestConfig = ApiGsonConfig.typeAdaptedGson.fromJson(configModel.abtestJson, PlayerAbTestConfig.class);
            if (playerAbTestConfig != null) {
                abTestConfig = playerAbTestConfig;
            }
        }
    }

    public static boolean isCacheEnabled() {
        return abTestConfig.enableCache;
    }

    public static boolean isSegmentUseCache() {
        return abTestConfig.segmentUseCache;
    }

    public static boolean isClockUpdateEnabled() {
        return abTestConfig.enableClockUpdate;
    }

    /**
     * Returns 3000 on both paths; the model check has no effect on the result.
     */
    public static long getStartPlayTimeoutMs() {
        if (configModel != null) {
            return 3000;
        }
        return 3000;
    }

    /**
     * Reads the same flag as isCacheEnabled.
     */
    public static boolean isCacheEnabledInPlayer() {
        return abTestConfig.enableCache;
    }

    /**
     * True only when both the general cache flag and the live-normal flag are set. With defaults
     * this is false, because liveNormalEnableCache starts false.
     */
    public static boolean isLiveNormalCacheEnabled() {
        return abTestConfig.enableCache && abTestConfig.liveNormalEnableCache;
    }

    public static int getCacheUpstreamType() {
        return configModel.cacheUpstreamType;
    }

    public static int getCacheBufferedSizeKb() {
        return configModel.cacheBufferedSizeKb;
    }

    public static int getCacheBufferedSeekThresholdKb() {
        return configModel.cacheBufferedSeekThresholdKb;
    }

    public static int getCacheCurlSizeKb() {
        return abTestConfig.cacheCurlSizeKb;
    }

    /**
     * Only 0 and 1 pass through; any other stored value, such as 2 or -1, is read as 0.
     */
    public static int getCacheMode() {
        int i = configModel.cacheMode;
        if (i == 1 || i == 0) {
            return i;
        }
        return 0;
    }

    /**
     * A model without vodAdaptive gets the shared default written into it, so later calls reuse
     * that object. The JSON string is rebuilt on every call.
     */
    public static String getVodAdaptiveRateJson2() {
        PlayerConfigModel model = configModel;
        if (model.vodAdaptive == null) {
            model.vodAdaptive = PlayerConfigModel.VodAdaptiveRateConfig.getsDefaultVodAdaptiveRateConfig();
        }
        return model.vodAdaptive.getVodAdaptiveRateJson();
    }

    /**
     * getAsyncCache likewise stores the shared default in the model when asyncCache is absent.
     */
    public static int getAsynCacheByteRangeSize2() {
        return configModel.getAsyncCache().getAsynCacheByteRangeSize();
    }

    public static int getAsynCacheFirstByteRangeSize2() {
        return configModel.getAsyncCache().getAsynCacheFirstByteRangeSize();
    }

    /**
     * Reads AppPreferences directly rather than either config object.
     */
    public static boolean isEnabledByServer() {
        return AppPreferences.isH265PlayEnabled();
    }

    /**
     * Case-insensitive substring match. A value naming both codecs, such as "h264,h265", makes
     * this and isH264Codec both true; the default empty string makes both false.
     */
    public static boolean isH265Codec() {
        return configModel.mediaCodecDecodeType.toLowerCase().contains("h265");
    }

    public static boolean isH264Codec() {
        return configModel.mediaCodecDecodeType.toLowerCase().contains("h264");
    }

    public static boolean isAudioGainEnabled() {
        return configModel.enableAudioGain;
    }

    public static int getPreReadDurationMs() {
        return abTestConfig.preReadDurationMs;
    }

    public static int getPreReadDurMsForLongVideo() {
        return abTestConfig.preReadDurMsForLongVideo;
    }

    public static int getPreReadDurMsForPayCourse() {
        return abTestConfig.preReadDurMsForPayCourse;
    }

    public static boolean isLiveAdaptiveCacheEnabled() {
        return abTestConfig.liveAdaptiveEnableCache;
    }

    public static int getCacheConnectTimeoutMs() {
        return abTestConfig.cacheConnectTimeoutMs;
    }

    public static int getCacheReadTimeoutMs() {
        return abTestConfig.cacheReadTimeoutMs;
    }

    public static int getCacheConnectRetry() {
        return abTestConfig.cacheConnectRetry;
    }

    public static int getStartPlayType() {
        return abTestConfig.startPlayType;
    }

    public static int getStartPlayTh() {
        return abTestConfig.startPlayTh;
    }

    public static int getLiveCacheUpstreamType() {
        return abTestConfig.liveCacheUpstreamType;
    }

    public static int getLiveCacheConnectTimeoutMs() {
        return abTestConfig.liveCacheConnectTimeoutMs;
    }

    public static int getLiveCacheReadTimeoutMs() {
        return abTestConfig.liveCacheReadTimeoutMs;
    }

    public static int getLiveCacheCurlSizeKb() {
        return abTestConfig.liveCacheCurlSizeKb;
    }

    public static int getLiveCacheConnectRetry() {
        return abTestConfig.liveCacheConnectRetry;
    }

    public static String getHevcCodecName() {
        return configModel.hevcCodecName;
    }

    /**
     * Only reports the flag; the DCC threshold and pre-read getters below return their values
     * whatever this is.
     */
    public static boolean isDccAlgEnabled() {
        return abTestConfig.enableDccAlg;
    }

    public static int getDccMbThreshold() {
        return abTestConfig.dccMbThreshold;
    }

    public static int getDccPreReadMs() {
        return abTestConfig.dccPreReadMs;
    }

    public static int getStartPlayMaxMs() {
        return abTestConfig.startPlayMaxMs;
    }
}
