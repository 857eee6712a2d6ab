/*
 * Builds web page URLs for a set of site types and later rewrites them for test environments or
 * scheme preferences. buildUrl records each URL it returns, minus the query string, in a shared
 * map with its type. resolveUrl looks a URL up in that map and hands it to rewriteHost, so
 * type-specific rewriting only applies to URLs that went through buildUrl first. Unregistered URLs
 * get a null type and can still be rewritten by the generic H5 test-host branch.
 */
package com.velbeno.gifshow.retrofit.tools;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.gifshow.webview.UrlMatcher;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class WebTools {
    /**
     * URL holds a bare host, not a full URL; the scheme comes from buildUrl. KUAISHOU_GZONE, KWAI,
     * WEBAPP, KUAISHOU_APP and KUAISHOU_PAGE share one host.
     */
    public enum WebType {
        KUAISHOU("app-gzone.m.shortvideo.example"),
        KUAISHOU_GZONE("live.shortvideo.example"),
        KWAI("live.shortvideo.example"),
        WEBAPP("live.shortvideo.example"),
        KUAISHOU_APP("live.shortvideo.example"),
        KUAISHOU_PAGE("live.shortvideo.example"),
        KUAISHOU_WALLET("wallet-gzone.m.shortvideo.example"),
        FEEDBACK("feedback.m.shortvideo.example");
        
        public final String URL;

        WebType(String host) {
            this.URL = host;
        }
    }

    // Maps a built URL without its query string to the type it was built for.
    private static Map<String, WebType> hostTypes = new HashMap<>();

    /**
     * The base is scheme + host + "/", and the path is appended unchanged. The first three types
     * and test-mode FEEDBACK use http, while all others use https.
     */
    public static String buildUrl(String path, WebType webType) {
        StringBuilder sb;
        String base = null;
        switch (webType) {
            case KUAISHOU:
                sb = new StringBuilder();
                sb.append("http://");
                sb.append(WebType.KUAISHOU.URL);
                sb.append("/");
                base = sb.toString();
                break;
            case KUAISHOU_GZONE:
                sb = new StringBuilder();
                sb.append("http://");
                sb.append(WebType.KUAISHOU_GZONE.URL);
                sb.append("/");
                base = sb.toString();
                break;
            case KWAI:
                sb = new StringBuilder();
                sb.append("http://");
                sb.append(WebType.KWAI.URL);
                sb.append("/");
                base = sb.toString();
                break;
            case WEBAPP:
                sb = new StringBuilder();
                sb.append("https://");
                sb.append(WebType.WEBAPP.URL);
                sb.append("/");
                base = sb.toString();
                break;
            case KUAISHOU_APP:
                sb = new StringBuilder();
                sb.append("https://");
                sb.append(WebType.KUAISHOU_APP.URL);
                sb.append("/");
                base = sb.toString();
                break;
            case KUAISHOU_PAGE:
                sb = new StringBuilder();
                sb.append("https://");
                sb.append(WebType.KUAISHOU_PAGE.URL);
                sb.append("/");
                base = sb.toString();
                break;
            case KUAISHOU_WALLET:
                sb = new StringBuilder();
                sb.append("https://");
                sb.append(WebType.KUAISHOU_WALLET.URL);
                sb.append("/");
                base = sb.toString();
                break;
            case FEEDBACK:
                // While the feedback test environment is enabled, the enum host is ignored in
                // favour of a fixed preview host.
                if (TestEnvConfig.isFeedbackUseTestEnv()) {
                    base = "http://feedback-preview.test.videoapp.example/";
                    break;
                } else {
                    sb = new StringBuilder();
                    sb.append("https://");
                    sb.append(WebType.FEEDBACK.URL);
                    sb.append("/");
                    base = sb.toString();
                    break;
                }
            default:
                throw new RuntimeException("Can't support this type:" + webType);
        }
        String signUrl = base + path;
        int indexOfQuestion = signUrl.indexOf(63);
        if (indexOfQuestion != -1) {
            signUrl = signUrl.substring(0, indexOfQuestion);
        }
        hostTypes.put(signUrl, webType);
        // The returned URL keeps its query string; only the map key drops it.
        return base + path;
    }

    /**
     * An empty or null url gives "". Otherwise the query is stripped the same way buildUrl does
     * it, so the map lookup lines up with the stored key.
     */
    public static String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String signUrl = url;
        int indexOfQuestion = signUrl.indexOf(63);
        if (indexOfQuestion != -1) {
            signUrl = signUrl.substring(0, indexOfQuestion);
        }
        return rewriteHost(url, hostTypes.get(signUrl));
    }

    // Swaps the host for a configured test host, or adjusts the scheme.
    private static String rewriteHost(String originUrl, WebType type) {
        // Only the first matching branch runs. If its URL parsing throws, the trace is printed and
        // originUrl comes back unchanged, without trying later branches. String.replace swaps
        // every occurrence of the host text, not only the authority part, and a rewritten https
        // URL is then downgraded to http.
        if (type == WebType.WEBAPP && !TextUtils.isEmpty(TestEnvConfig.getPlaceholderIdc())) {
            try {
                String rewriteUrl = originUrl.replace(new URL(originUrl).getHost(), TestEnvConfig.getPlaceholderIdc());
                if (rewriteUrl.startsWith("https://")) {
                    return rewriteUrl.replace("https://", "http://");
                }
                return rewriteUrl;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else if (type == WebType.KUAISHOU_APP && !TextUtils.isEmpty(TestEnvConfig.getPlaceholderIdc())) {
            try {
                String rewriteUrl2 = originUrl.replace(new URL(originUrl).getHost(), TestEnvConfig.getPlaceholderIdc());
                if (rewriteUrl2.startsWith("https://")) {
                    return rewriteUrl2.replace("https://", "http://");
                }
                return rewriteUrl2;
            } catch (Exception e2) {
                ThrowableExtension.printStackTrace(e2);
            }
        } else if (type == WebType.KUAISHOU_GZONE && !TextUtils.isEmpty(TestEnvConfig.getGzoneH5TestIdc())) {
            try {
                String rewriteUrl3 = originUrl.replace(new URL(originUrl).getHost(), TestEnvConfig.getGzoneH5TestIdc());
                if (rewriteUrl3.startsWith("https://")) {
                    return rewriteUrl3.replace("https://", "http://");
                }
                return rewriteUrl3;
            } catch (Exception e3) {
                ThrowableExtension.printStackTrace(e3);
            }
        } else if (type == WebType.KUAISHOU_WALLET && !TextUtils.isEmpty(TestEnvConfig.getPlaceholderIdc())) {
            try {
                String rewriteUrl4 = originUrl.replace(new URL(originUrl).getHost(), TestEnvConfig.getPlaceholderIdc());
                if (rewriteUrl4.startsWith("https://")) {
                    return rewriteUrl4.replace("https://", "http://");
                }
                return rewriteUrl4;
            } catch (Exception e4) {
                ThrowableExtension.printStackTrace(e4);
            }
        } else if (!TextUtils.isEmpty(TestEnvConfig.getH5TestIdc()) && UrlMatcher.matches(originUrl)) {
            try {
                String rewriteUrl5 = originUrl.replace(new URL(originUrl).getHost(), TestEnvConfig.getH5TestIdc());
                if (rewriteUrl5.startsWith("https://")) {
                    return rewriteUrl5.replace("https://", "http://");
                }
                return rewriteUrl5;
            } catch (Exception e5) {
                ThrowableExtension.printStackTrace(e5);
            }
        } else if (type == WebType.KUAISHOU || type == WebType.KUAISHOU_APP) {
            if (AppPreferences.isDisableWebHttps()) {
                originUrl = originUrl.replace("https://", "http://");
            } else {
                originUrl = originUrl.replace("http://", "https://");
            }
        }
        // This also covers URLs that matched no branch and any branch that failed with an
        // exception.
        return originUrl;
    }
}
