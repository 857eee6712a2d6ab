/*
 * Provides stateless helpers for Retrofit requests. Three builders put a route-dependent base from
 * RouteMockUrls in front of a path, each with a different separator. The remaining helpers read
 * paging cursors and turn request failures into a message or numeric code, with KwaiException
 * checked before the other error sources.
 */
package com.velbeno.gifshow.retrofit.tools;

import android.text.TextUtils;

import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.router.RouteMockUrls;
import com.velbeno.router.RouteType;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;

import retrofit2.HttpException;

public final class RequestUtils {
    /**
     * Produces base + "/rest/" + path with no slash normalisation. For example,
     * "gzone/clc/cover/show" becomes base + "/rest/gzone/clc/cover/show", so the path must not
     * start with a slash or the result gets a double one.
     */
    public static String buildRestUrl(String path, RouteType type) {
        String url = RouteMockUrls.buildMockUrl(type);
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append("/rest/");
        sb.append(path);
        return sb.toString();
    }

    public static String buildUrl(String targetUrl, RouteType type) {
        String url = RouteMockUrls.buildMockUrl(type);
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append("/");
        sb.append(targetUrl);
        return sb.toString();
    }

    /**
     * Appends targetUrl with no separator at all, so callers must supply any leading slash
     * themselves.
     */
    public static String buildPathUrl(String targetUrl, RouteType type) {
        String url = RouteMockUrls.buildMockUrl(type);
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append(targetUrl);
        return sb.toString();
    }

    public static boolean hasMore(String cursor) {
        // Returns false for a null or empty cursor and for the literal "no_more". Any other value
        // means another page can be requested.
        return !TextUtils.isEmpty(cursor) && !"no_more".equals(cursor);
    }

    /**
     * For a KwaiException the result is "<message>;code=<mErrorCode>;msg=<mErrorMessage>". Any
     * other throwable yields its message, or an empty string when that message is null.
     */
    public static String getErrorMessage(Throwable throwable) {
        if (throwable instanceof KwaiException) {
            KwaiException kwaiException = (KwaiException) throwable;
            StringBuilder sb = new StringBuilder();
            sb.append(throwable.getMessage());
            sb.append(";code=");
            sb.append(kwaiException.mErrorCode);
            sb.append(";msg=");
            sb.append(kwaiException.mErrorMessage);
            return sb.toString();
        }
        return StringUtils.emptyIfNull(throwable.getMessage());
    }

    /**
     * The checks run in a fixed order: the KwaiException code, then the HTTP status, then the code
     * LivePlugin converts from a recognised server exception. If none of these apply, the result
     * is 0.
     */
    public static int getErrorCode(Throwable throwable) {
        if (throwable instanceof KwaiException) {
            return ((KwaiException) throwable).mErrorCode;
        }
        if (throwable instanceof HttpException) {
            return ((HttpException) throwable).code();
        }
        if (!ImplRegistry.getInstance(LivePlugin.class).isServerException(throwable)) {
            return 0;
        }
        return ImplRegistry.getInstance(LivePlugin.class).convertServerException(throwable).errorCode;
    }
}
