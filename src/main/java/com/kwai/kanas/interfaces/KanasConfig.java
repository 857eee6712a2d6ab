/*
 * Configuration for the Kanas logger, built through a Builder that KanasConfigImpl implements.
 * builder(context) presets most fields. build() first derives productName and showPageInfoView
 * when unset, then calls buildConfig, then checks the result. Most checks go through
 * Preconditions, so they run only while Kanas has no config or the current config is in debug
 * mode. The exception is an empty productName, which throws every time.
 */
package com.kwai.kanas.interfaces;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.kanas.ClientInfo;
import com.kwai.kanas.util.Preconditions;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class KanasConfig {

    @Deprecated
    public abstract int product();

    public abstract int platform();

    @Deprecated
    public abstract String clientId();

    public abstract String productName();

    public abstract Context context();

    public abstract KanasAgent agent();

    public abstract KanasLogger logger();

    /**
     * The host list.
     */
    public abstract List<String> hosts();

    public abstract String channel();

    public abstract String iuId();

    public abstract String deviceId();

    /**
     * The time interval between logger requests in milliseconds.
     */
    public abstract long logReportIntervalMs();

    /**
     * build() requires a value from 0 to 1; the default is 0.01.
     */
    public abstract float apiSuccessSampleRatio();

    public abstract boolean debugMode();

    public abstract boolean encryptLog();

    @Deprecated
    public abstract String umengAppKey();

    public abstract List<File> appDiskUsageAdditionalDirs();

    public abstract Boolean showPageInfoView();

    /**
     * If true, a launch event will be automatically reported on app start.
     */
    public abstract boolean autoLaunchEvent();

    /**
     * If true, app usage events are added automatically.
     */
    public abstract boolean autoAddAppUsageEvent();

    /**
     * The interval for saving app usage, in milliseconds.
     */
    public abstract long appUsageSaveInterval();

    public abstract long newSessionBkgIntervalMs();

    /**
     * During this span since the last background time, startups will be treated as hot launch.
     */
    public abstract long hotLaunchBkgIntervalMs();

    /**
     * API connect timeout in milliseconds.
     */
    public abstract long apiConnectTimeout();

    /**
     * API write timeout in milliseconds.
     */
    public abstract long apiWriteTimeout();

    /**
     * API read timeout in milliseconds.
     */
    public abstract long apiReadTimeout();

    /**
     * Presets product 0, an empty productName and iuId, and the device id from
     * ClientInfo.getAndroidId. It also sets a logger that forwards both methods to
     * KanasLogger$$CC, and two default hosts. Intervals are 30 s for log reports, new sessions and
     * hot launches, which TimeUnit converts to 30000 ms. App usage is saved every 10000 ms. All
     * three API timeouts are 60000 ms. Debug mode and encryption are off; auto launch and app
     * usage events are on. channel, agent, platform and showPageInfoView are not preset, so the
     * caller must set channel and agent for the checks in build() to pass.
     */
    public static Builder builder(Context context) {
        return new KanasConfigImpl.Builder()
                .context(context).product(0).productName("").logger(new KanasLogger() {
                    @Override
                    public final void logErrors(Throwable message) {
                        KanasLogger$$CC.logErrors(this, message);
                    }

                    @Override
                    public final void logEvent(String tag, String message) {
                        KanasLogger$$CC.logEvent(this, tag, message);
                    }
                }).logReportIntervalMs(TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS))
                .debugMode(false).encryptLog(false)
                .hosts(Preconditions.asArrayList("collector1.example", "collector2.example"))
                .iuId("").deviceId(ClientInfo.getAndroidId(context))
                .apiSuccessSampleRatio(0.01f).appDiskUsageAdditionalDirs(Preconditions
                        .asArrayList())
                .autoLaunchEvent(true).autoAddAppUsageEvent(true)
                .appUsageSaveInterval(TimeUnit.MILLISECONDS.convert(10, TimeUnit.SECONDS))
                .newSessionBkgIntervalMs(TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS))
                .hotLaunchBkgIntervalMs(TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS))
                .apiConnectTimeout(TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES))
                .apiReadTimeout(TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES))
                .apiWriteTimeout(TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES));
    }

    /**
     * {@link KanasConfig} builder
     */
    public abstract static class Builder {

        @Deprecated
        public abstract Builder product(int product);

        public abstract Builder platform(int platform);

        @Deprecated
        public abstract Builder clientId(String clientId);

        public abstract Builder productName(String productName);

        abstract String getProductName();

        public abstract Builder context(Context context);

        public abstract Builder iuId(String iuId);

        public abstract Builder deviceId(String deviceId);

        public abstract Builder channel(String channel);

        public abstract Builder agent(KanasAgent agent);

        public abstract Builder logger(KanasLogger logger);

        /**
         * Hosts to receive logs.
         */
        public abstract Builder hosts(List<String> hosts);

        abstract Boolean getShowPageInfoView();

        abstract boolean getDefaultShowPageInfoView();

        public abstract Builder showPageInfoView(Boolean showPageInfoView);

        public abstract Builder logReportIntervalMs(long logReportIntervalMs);

        public abstract Builder debugMode(boolean b);

        /**
         * Sets whether to encrypt logs.
         */
        public abstract Builder encryptLog(boolean b);

        public abstract Builder apiSuccessSampleRatio(float ratio);

        public abstract Builder appDiskUsageAdditionalDirs(List<File> dirs);

        public abstract Builder autoLaunchEvent(boolean b);

        public abstract Builder autoAddAppUsageEvent(boolean b);

        public abstract Builder appUsageSaveInterval(long appUsageSaveInterval);

        public abstract Builder newSessionBkgIntervalMs(long span);

        public abstract Builder hotLaunchBkgIntervalMs(long span);

        public abstract Builder apiConnectTimeout(long time);

        public abstract Builder apiWriteTimeout(long time);

        public abstract Builder apiReadTimeout(long time);

        @Deprecated
        public abstract Builder umengAppKey(String umengAppKey);

        /**
         * Each derivation step must come before buildConfig, because the built config is immutable
         * from here on.
         */
        public KanasConfig build() {
            // An empty name is replaced by the name ClientInfo derives from the platform.
            if (TextUtils.isEmpty(getProductName())) {
                productName(ClientInfo.getProductName(getPlatform()));
            }

            // null means the caller never chose, so the implementation's default is used. An
            // explicit false is kept.
            if (getShowPageInfoView() == null) {
                showPageInfoView(getDefaultShowPageInfoView());
            }

            KanasConfig config = buildConfig();

            // This check is not gated by debug mode: a config without a product name is always
            // rejected.
            if (TextUtils.isEmpty(config.productName())) {
                throw new IllegalArgumentException("You should at least set one of following fields:"
                        + "\n* product()"
                        + "\n* productName()" + "\n");
            }

            // Rejects null values, empty strings and empty host lists; channel and agent have no
            // defaults.
            Preconditions.requireNonEmpty(config.productName(), config.context(), config.channel(),
                    config.deviceId(), config.agent(), config.logger(), config.hosts());

            // Every interval and timeout must be positive, and the sample ratio must lie from 0 to
            // 1 inclusive. Each argument is evaluated before the call, so all of them are read
            // even when the check is skipped.
            Preconditions.requireTrue(config.logReportIntervalMs() > 0,
                    config.apiSuccessSampleRatio() >= 0 && config.apiSuccessSampleRatio() <= 1,
                    config.appUsageSaveInterval() > 0,
                    config.newSessionBkgIntervalMs() > 0,
                    config.hotLaunchBkgIntervalMs() > 0,
                    config.apiConnectTimeout() > 0,
                    config.apiWriteTimeout() > 0,
                    config.apiReadTimeout() > 0);

            return config;
        }

        abstract KanasConfig buildConfig();

        abstract int getPlatform();

    }

    public abstract Builder toBuilder();

}
