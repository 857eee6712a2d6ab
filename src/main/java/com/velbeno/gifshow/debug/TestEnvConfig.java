/*
 * Keeps debug and test-environment switches in a multi-process SharedPreferences file and turns
 * them into network routing decisions. Most switches are a getter and setter pair over one
 * preference key; some getters also require isTestEnv, so a stored value only counts on test
 * channels. The nested RouteHostProvider, exposed as hostProvider, reads these switches on every
 * call to pick a replacement host, HTTPS use, socket factory and hostname verifier for each
 * RouteType. The static initializer fills the host lists and opens the preferences before
 * hostProvider is built.
 */
package com.velbeno.gifshow.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.imsdk.internal.util.ThreadSchedulers;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.plugin.impl.message.MessagePlugin;
import com.velbeno.router.RouteType;
import com.velbeno.router.model.Host;
import com.velbeno.router.store.RouteStore;
import com.velbeno.router.store.SslSocketFactories;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;

public final class TestEnvConfig {
    /**
     * Host name lists, filled once by the static initializer; they are public and mutable.
     */
    public static final List<String> PAY_TEST_HOSTS = new ArrayList<>();
    public static final List<String> GZONE_TEST_HOSTS = new ArrayList<>();
    public static final List<String> LIVE_TEST_HOSTS = new ArrayList<>();
    public static final List<String> LIVE_NEXT_HOSTS = new ArrayList<>();
    /**
     * Each inner array is a leading run of URL path segments; matchesRoute counts a rule as hit
     * when a URL's path starts with all of them in order.
     */
    private static final String[][] LIVE_ROUTE_RULES = {
        new String[]{"rest", "gzone"}
    };
    /**
     * Checked in getHost on test channels for every route type; a path starting with these four
     * segments gets null from this provider.
     */
    private static final String[][] PHOTO_ROUTE_RULES = {
        new String[]{"rest", "n", "photo", "likeshow2"}
    };
    /**
     * Backing store for every switch in this class, opened from the TEST_CONFIG file in the static
     * initializer; getters read it directly, so a value written by a setter shows up on the next
     * call.
     */
    private static SharedPreferences prefs;
    public static final RouteStore hostProvider;

    /**
     * Answers the router per request: each method re-reads the preferences, so toggling a switch
     * takes effect on the next request without rebuilding the provider.
     */
    public static final class RouteHostProvider implements RouteStore {
        /**
         * The two early checks run before the per-type switch and win over it: on test channels a
         * LIVE request whose path starts with rest/gzone uses the general test host, and any
         * request under rest/n/photo/likeshow2 gets null. Example: LIVE with /rest/gzone/list
         * returns getTestHost(), while LIVE with /rest/other falls through to the LIVE case below.
         */
        @Override
        public final Host getHost(RouteType routeType, HttpUrl httpUrl) {
            if (TestEnvConfig.isTestEnv() && routeType == RouteType.LIVE && matchesRoute(TestEnvConfig.LIVE_ROUTE_RULES, httpUrl)) {
                return TestEnvConfig.getTestHost();
            }
            if (TestEnvConfig.isTestEnv() && matchesRoute(TestEnvConfig.PHOTO_ROUTE_RULES, httpUrl)) {
                return null;
            }
            switch (routeType) {
                case API:
                    return TestEnvConfig.getTestHost();
                case LIVE:
                    // When watch.example is the test host it also serves live traffic; any other
                    // case defers to the separate live_test_idc setting, which may be null.
                    return isKankanHost() ? TestEnvConfig.getTestHost() : TestEnvConfig.getLiveTestHost();
                case PAY:
                    // PAY builds its host from the stored pay URL, defaulting to
                    // checkout.staging.example, and depends only on enable_test_pay, not on the
                    // channel.
                    return !TestEnvConfig.isEnableTestPay() ? null : new Host(TestEnvConfig.getPayTestUrl());
                case PAY_CHECK:
                    return !TestEnvConfig.isEnableTestPay() ? null : TestEnvConfig.getTestHost();
                case COURSE:
                    return TestEnvConfig.getCourseHost();
                case UPLOAD:
                    return TestEnvConfig.getUploadHost();
                case GAME_ZONE:
                    return TestEnvConfig.getTestHost();
                case HTTPS:
                    // HTTPS gets a replacement only if a test host is set and it is not
                    // watch.example; a null mHost passes the address check below.
                    if (!isKankanHost()) {
                        Host testHost = TestEnvConfig.getTestHost();
                        if (testHost != null) {
                            String str = testHost.mHost;
                            // IPv4 literal test hosts are not used for HTTPS routes
                            if (str == null || !str.matches("((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))")) {
                                return testHost;
                            }
                        }
                    }
                    return null;
                case ULOG:
                    // Fixed log host, switched by the proto debug log flag alone, with no channel
                    // check.
                    return TestEnvConfig.isEnableProtoDebugLog() ? new Host("logs.internal.example") : null;
                default:
                    return null;
            }
        }

        /**
         * Returns true on the first rule that is a prefix of the URL's path segments; a rule
         * longer than the path is skipped, and a null URL never matches. Example: rule {rest,
         * gzone} against /rest/gzone/feed compares two segments, both equal, so it matches;
         * against /rest it is skipped on length.
         */
        private static boolean matchesRoute(String[][] strArr, HttpUrl httpUrl) {
            if (httpUrl == null) {
                return false;
            }
            List<String> list = httpUrl.pathSegments();
            for (String[] strArr2 : strArr) {
                if (list.size() >= strArr2.length) {
                    boolean z = true;
                    int i = 0;
                    while (true) {
                        if (i >= strArr2.length) {
                            break;
                        } else if (!TextUtils.equals(strArr2[i], list.get(i))) {
                            z = false;
                            break;
                        } else {
                            i++;
                        }
                    }
                    if (z) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * True only when the test host is exactly watch.example; outside test channels getTestHost
         * is null, so this is false.
         */
        private static boolean isKankanHost() {
            return TestEnvConfig.getTestHost() != null && TextUtils.equals("watch.example", TestEnvConfig.getTestHost().mHost);
        }

        /**
         * PAY_CHECK follows the test pay switch alone; other types are replaced whenever a test
         * host is set, except when it is watch.example.
         */
        @Override
        public final boolean shouldReplaceHost(RouteType routeType) {
            return routeType == RouteType.PAY_CHECK ? TestEnvConfig.isEnableTestPay() : !isKankanHost() && TestEnvConfig.getTestHost() != null;
        }

        /**
         * RED_PACKET keeps its own route setting; every other type uses HTTPS only while
         * watch.example is the test host.
         */
        @Override
        public final boolean shouldUseHttps(RouteType routeType) {
            return routeType == RouteType.RED_PACKET ? routeType.getImpl().mUseHttps : isKankanHost();
        }

        /**
         * PAY and HTTPS get the shared factory only with test pay on; other types get it whenever
         * a test host is set, which in turn requires a test channel.
         */
        @Override
        public final SSLSocketFactory getSslSocketFactory(RouteType routeType) {
            switch (routeType) {
                case PAY:
                case HTTPS:
                    if (TestEnvConfig.isEnableTestPay()) {
                        return SslSocketFactories.getFactory();
                    }
                    return null;
                default:
                    return TestEnvConfig.getTestHost() != null ? SslSocketFactories.getFactory() : null;
            }
        }

        @Override
        public final HostnameVerifier getHostnameVerifier(RouteType routeType) {
            switch (routeType) {
                case HTTPS:
                case PAY:
                    // Test payment servers are accepted without hostname verification
                    return TestEnvConfig.isEnableTestPay() ? new HostnameVerifier() {
                        @Override
                        public final boolean verify(String str, SSLSession sSLSession) {
                            return true;
                        }
                    } : null;
                default:
                    return null;
            }
        }

        /**
         * Needs Android API 24 or higher as well as the preference; either one missing gives
         * false.
         */
        @Override
        public final boolean useStandardSsl() {
            return AppUtils.isSdkAtLeast(24) && AppPreferences.isEnableStandardSsl();
        }
    }

    static {
        PAY_TEST_HOSTS.add("checkout.staging.example");
        PAY_TEST_HOSTS.add("checkout1.staging.example");
        PAY_TEST_HOSTS.add("checkout2.staging.example");
        // The text "null" here is an ordinary string entry, not a null reference.
        GZONE_TEST_HOSTS.add("null");
        GZONE_TEST_HOSTS.add("watch.example");
        GZONE_TEST_HOSTS.add("g1.staging.example");
        GZONE_TEST_HOSTS.add("dev1.staging.example");
        GZONE_TEST_HOSTS.add("dev2.games.staging.example");
        GZONE_TEST_HOSTS.add("dev3.staging.example");
        GZONE_TEST_HOSTS.add("games.staging.example");
        LIVE_NEXT_HOSTS.add("null");
        LIVE_NEXT_HOSTS.add("stream-beta.staging.example");
        LIVE_TEST_HOSTS.add("null");
        LIVE_TEST_HOSTS.add("watch.example");
        LIVE_TEST_HOSTS.add("stream.example");
        LIVE_TEST_HOSTS.add("stream-beta.staging.example");
        LIVE_TEST_HOSTS.add("stream-dev4.beta.staging.example");
        // Opened with MODE_MULTI_PROCESS so values written by another process are picked up; this
        // must come before hostProvider, whose methods read prefs.
        prefs = GifshowApplication.getAppContext().getSharedPreferences("TEST_CONFIG", Context.MODE_MULTI_PROCESS);
        hostProvider = new RouteHostProvider();
    }

    public static void noOp() {
    }

    /**
     * Fixed to false; no preference backs these flags.
     */
    public static boolean isReservedFlagA() {
        return false;
    }

    public static boolean isReservedFlagB() {
        return false;
    }

    public static boolean isReservedFlagC() {
        return false;
    }

    public static boolean isReservedFlagD() {
        return false;
    }

    public static boolean isEnableDebugLog() {
        return prefs.getBoolean("enable_debug_log", false);
    }

    public static void setEnableDebugLog(boolean z) {
        prefs.edit().putBoolean("enable_debug_log", z).apply();
    }

    public static boolean isEnableProtoDebugLog() {
        return prefs.getBoolean("enable_proto_debug_log", false);
    }

    /**
     * Case-insensitive match on three channel names, so TEST or Auto_Test also count; channelName
     * must be non-null, since the calls are made on it. getTestHost and the gated getters below
     * depend on this.
     */
    public static boolean isTestEnv() {
        return GifshowApplication.channelName.equalsIgnoreCase("test") || GifshowApplication.channelName.equalsIgnoreCase("test_google_play") || GifshowApplication.channelName.equalsIgnoreCase("auto_test");
    }

    /**
     * The setter writes on any channel, but this getter reports true only on test channels; the
     * same pattern holds for the other isTestEnv-gated getters below.
     */
    public static boolean isGatewayPayDebug() {
        return isTestEnv() && prefs.getBoolean("KEY_GATEWAY_PAY_DEBUG", false);
    }

    public static void setGatewayPayDebug(boolean z) {
        prefs.edit().putBoolean("KEY_GATEWAY_PAY_DEBUG", z).apply();
    }

    public static boolean isDebugLogSdk() {
        return isTestEnv() && prefs.getBoolean("KEY_DEBUG_LOGSDK", false);
    }

    public static void setDebugLogSdk(boolean z) {
        prefs.edit().putBoolean("KEY_DEBUG_LOGSDK", z).apply();
    }

    /**
     * Returns an empty string unless the specified-channel switch is on and the build is on a test
     * channel; the stored channel may itself be empty.
     */
    public static String getSpecifiedChannel() {
        return isUseSpecifiedChannel() ? prefs.getString("KEY_SPECIFIED_CHANNEL", "") : "";
    }

    public static boolean isUseSpecifiedChannel() {
        return isTestEnv() && prefs.getBoolean("KEY_USE_SPECIFIED_CHANNEL", false);
    }

    public static void setUseSpecifiedChannel(boolean z) {
        prefs.edit().putBoolean("KEY_USE_SPECIFIED_CHANNEL", z).apply();
    }

    public static void setSpecifiedChannel(String str) {
        prefs.edit().putString("KEY_SPECIFIED_CHANNEL", str).apply();
    }

    /**
     * Not gated by isTestEnv, so a stored true turns on PAY routing and the test SSL handling in
     * RouteHostProvider on any channel.
     */
    public static boolean isEnableTestPay() {
        return prefs.getBoolean("enable_test_pay", false);
    }

    public static void setEnableTestPay(boolean z) {
        prefs.edit().putBoolean("enable_test_pay", z).apply();
    }

    public static void setDisableHttp(boolean z) {
        prefs.edit().putBoolean("disable_http", z).apply();
    }

    public static boolean isDisableHttp() {
        return prefs.getBoolean("disable_http", false);
    }

    /**
     * The default applies when nothing was stored; RouteHostProvider wraps the result in a Host
     * for PAY routes.
     */
    public static String getPayTestUrl() {
        return prefs.getString("pay_test_url", "checkout.staging.example");
    }

    public static void setPayTestUrl(String str) {
        prefs.edit().putString("pay_test_url", str).apply();
    }

    public static boolean isEnableTestGift() {
        return prefs.getBoolean("enable_test_gift", false);
    }

    public static void setEnableTestGift(boolean z) {
        prefs.edit().putBoolean("enable_test_gift", z).apply();
    }

    public static boolean isEnableLiveChat() {
        return prefs.getBoolean("key_enable_live_chat", false);
    }

    public static boolean isRestDebugServer() {
        return prefs.getBoolean("key_rest_debug_server", false);
    }

    /**
     * Sets the rest debug flag to true rather than clearing it, turns off the proto debug log,
     * which drops the ULOG host, and empties test_idc, which makes getTestHost return null.
     */
    public static void resetRestDebugServer() {
        prefs.edit().putBoolean("key_rest_debug_server", true).apply();
        setEnableProtoDebugLog(false);
        setTestIdc("");
    }

    public static boolean isEnableVideoInfo() {
        return prefs.getBoolean("key_enable_video_info", false);
    }

    public static void setEnableVideoInfo(boolean z) {
        prefs.edit().putBoolean("key_enable_video_info", z).apply();
    }

    public static boolean isEnableDebugFeedback() {
        return prefs.getBoolean("enable_debug_feedback", false);
    }

    public static void setEnableDebugFeedback(boolean z) {
        prefs.edit().putBoolean("enable_debug_feedback", z).apply();
    }

    public static void setEnableProtoDebugLog(boolean z) {
        prefs.edit().putBoolean("enable_proto_debug_log", z).apply();
    }

    public static boolean isEnableTestCastScreen() {
        return isTestEnv() && prefs.getBoolean("KEY_ENABLE_TEST_CAST_SCREEN", false);
    }

    public static void setFeedbackUseTestEnv(boolean z) {
        prefs.edit().putBoolean("KEY_FEEDBACK_USE_TEST_ENV", z).apply();
    }

    public static boolean isFeedbackUseTestEnv() {
        return isTestEnv() && prefs.getBoolean("KEY_FEEDBACK_USE_TEST_ENV", false);
    }

    public static void setEnableTestCastScreen(boolean z) {
        prefs.edit().putBoolean("KEY_ENABLE_TEST_CAST_SCREEN", z).apply();
    }

    /**
     * Also requires Android API 18 or higher; on older devices the stored value is ignored.
     */
    public static boolean isHardwareEncodeLive() {
        return prefs.getBoolean("EnableHardwareEncodeLive", false) && Build.VERSION.SDK_INT >= 18;
    }

    public static boolean isLivePerformanceTest() {
        return prefs.getBoolean("live_performance_test", false);
    }

    public static boolean isNativeCacheForceBufferedOpt() {
        return prefs.getBoolean("native_cache_force_buffered_opt", false);
    }

    public static void setNativeCacheForceBufferedOpt(boolean z) {
        prefs.edit().putBoolean("native_cache_force_buffered_opt", z).apply();
    }

    public static boolean isUseNativeCache() {
        return prefs.getBoolean("use_native_cache", false);
    }

    public static void setUseNativeCache(boolean z) {
        prefs.edit().putBoolean("use_native_cache", z).apply();
    }

    /**
     * Always null, so COURSE routes get no host from the provider.
     */
    public static Host getCourseHost() {
        return null;
    }

    public static void setTestIdc(String str) {
        prefs.edit().putString("test_idc", str).apply();
    }

    public static String getPlaceholderIdc() {
        return "";
    }

    public static String getGzoneH5TestIdc() {
        return prefs.getString("KEY_GZONE_NEW_H5_TEST_IDC", "");
    }

    public static void setGzoneH5TestIdc(String str) {
        prefs.edit().putString("KEY_GZONE_NEW_H5_TEST_IDC", str).apply();
    }

    /**
     * Reads the same key as getGzoneH5TestIdc.
     */
    public static String getH5TestIdc() {
        return getGzoneH5TestIdc();
    }

    /**
     * Unlike getTestHost this has no channel check; an empty stored value gives null, which the
     * LIVE route returns as is.
     */
    public static Host getLiveTestHost() {
        String string = prefs.getString("live_test_idc", "");
        return TextUtils.isEmpty(string) ? null : new Host(string);
    }

    /**
     * Outside test channels this is false whatever is stored.
     */
    public static boolean isEnableImTestEnv() {
        return isTestEnv() ? prefs.getBoolean("enable_im_test_env", false) : false;
    }

    /**
     * The flag is stored first, then the message plugin logout and SDK logoff run on the IO
     * thread, so the caller returns before they finish.
     */
    public static void setEnableImTestEnv(boolean z) {
        prefs.edit().putBoolean("enable_im_test_env", z).apply();
        ThreadSchedulers.IO_THREAD.scheduleDirect(new Runnable() {
            @Override
            public final void run() {
                ImplRegistry.getInstance(MessagePlugin.class).logout();
                MessageSDKClient.logoff();
            }
        });
    }

    public static void setLiveDebug(boolean z) {
        prefs.edit().putBoolean("live_debug", z).apply();
    }

    public static boolean isLiveDebug() {
        return prefs.getBoolean("live_debug", false);
    }

    /**
     * Always null, so UPLOAD routes get no host from the provider.
     */
    public static Host getUploadHost() {
        return null;
    }

    /**
     * Null outside test channels and when test_idc is empty; otherwise a new Host for the stored
     * value on every call. Example: test_idc set to dev1.staging.example on the test channel
     * yields a Host with that name, which the API and GAME_ZONE routes return.
     */
    public static Host getTestHost() {
        String str = isTestEnv() ? prefs.getString("test_idc", "") : null;
        return !TextUtils.isEmpty(str) ? new Host(str) : null;
    }

    public static boolean isReservedFlagE() {
        return false;
    }
}
