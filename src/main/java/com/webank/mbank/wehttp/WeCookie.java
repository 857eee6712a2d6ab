package com.webank.mbank.wehttp;

import okhttp3.CookieJar;

/**
 * The cookie store the face SDK's HTTP client keeps its server's cookies in.
 */
public interface WeCookie extends CookieJar {
}
