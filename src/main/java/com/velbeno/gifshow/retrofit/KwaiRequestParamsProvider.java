/*
 * Supplies the headers, URL params and body params added to API requests, and signs requests.
 * Headers carry a fixed user agent, the language, a request id and the user token as a cookie when
 * there is one. URL params add child lock, install time, locale, product, promotion and memory
 * fields. Body params add os and the client key, plus the user token and salt when logged in.
 * signRequest signs requests with a raw body itself and hands every other request to the base
 * class.
 */
package com.velbeno.gifshow.retrofit;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.freetraffic.FreeTrafficManager;
import com.velbeno.gifshow.util.AddictionPrefs;
import com.velbeno.retrofit.RequestParamsProvider;
import com.velbeno.retrofit.RetrofitConfig;
import com.velbeno.retrofit.Signatures;
import com.velbeno.retrofit.RetrofitManager;
import com.velbeno.utility.Md5Utils;
import com.velbeno.utility.ThreadUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import okio.Buffer;

public final class KwaiRequestParamsProvider extends RequestParamsProvider {
    @Override
    @NonNull
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap();
        headers.put("User-Agent", "client-android");
        headers.put("Accept-Language", ThreadUtils.getLanguage());
        // The id is the number of milliseconds since device boot at the time the headers are
        // built.
        headers.put("X-REQUESTID", String.valueOf(SystemClock.elapsedRealtime()));
        headers.put("Connection", "keep-alive");
        String token = GifshowApplication.currentUser.getToken();
        // A null or empty token sends no Cookie header.
        if (!TextUtils.isEmpty(token)) {
            headers.put("Cookie", "token=" + token);
        }
        return headers;
    }

    @Override
    public final void putUrlParams(@NonNull Map<String, String> params) {
        // Base params go in first, so any key set below overwrites the base value.
        super.putUrlParams(params);
        if (AddictionPrefs.isChildLockEnabled()) {
            params.put("cl", "1");
        }
        // did_gt is sent only when the stored install time is nonzero.
        if (AppPreferences.getNewDeviceInstallAppTime() != 0) {
            params.put("did_gt", String.valueOf(AppPreferences.getNewDeviceInstallAppTime()));
        }
        // Language and country are fixed values, independent of the Accept-Language header.
        params.put("language", "zh-cn");
        params.put("country_code", "cn");
        params.put("ftt", FreeTrafficManager.getInstance().getFtt());
        params.put("iuid", GifshowApplication.appVersion);
        params.put("kpn", "GAME_ZONE");
        params.put("kpf", "ANDROID_PHONE");
        String pm_tag = AppPreferences.getPromoteTag();
        if (!TextUtils.isEmpty(pm_tag)) {
            params.put("pm_tag", pm_tag);
        }
        params.put("max_memory", GifshowApplication.getMemoryClass2());
    }

    @Override
    public final void putBodyParams(@NonNull Map<String, String> params) {
        params.put("os", "android");
        // client_key is always sent. The token and salt are added only when the config reports a
        // login.
        params.put("client_key", RetrofitManager.getInstance().config.getClientKey());
        RetrofitConfig config = RetrofitManager.getInstance().config;
        String stToken = config.getUserToken();
        String tokenClientSalt = config.getTokenClientSalt();
        if (config.isLoggedIn()) {
            params.put("kuaishou.api_st", stToken);
            params.put("client_salt", tokenClientSalt);
        }
    }

    @Override
    public final void signRequest(Request request, Map<String, String> queryParameters, Map<String, String> fields, String queryString) {
        Signatures.Signer signature = RetrofitManager.getInstance().config.createSigner();
        try {
            boolean isGet = "GET".equalsIgnoreCase(request.method());
            RequestBody body = request.body();
            // requests with a raw body are signed over the body's md5 and the url params
            if (!isGet && !(body instanceof MultipartBody) && !(body instanceof FormBody) && body != null
                    && body.contentLength() != 0L) {
                RequestBody body2 = request.body();
                Buffer buffer = new Buffer();
                if (body2 != null) {
                    // The body is written into an okio Buffer so its bytes can be hashed.
                    body2.writeTo(buffer);
                }
                byte[] body3 = buffer.readByteArray();
                Map<String, String> forSigParams = new HashMap<>();
                RetrofitConfig config = RetrofitManager.getInstance().config;
                // These go into the caller's queryParameters map, not a copy, together with
                // everything putUrlParams adds, including the base params.
                queryParameters.put("os", "android");
                queryParameters.put("client_key", config.getClientKey());
                putUrlParams(queryParameters);
                // The body enters the signature input only as its md5, under the key bodyMd5.
                forSigParams.put("bodyMd5", Md5Utils.md5(body3));
                String stToken = config.getUserToken();
                String tokenClientSalt = config.getTokenClientSalt();
                boolean loggedIn = config.isLoggedIn();
                if (loggedIn) {
                    // The user token is signed over but is not written into queryParameters.
                    forSigParams.put("kuaishou.api_st", stToken);
                }
                // Query params are copied after bodyMd5 and the token, so a query key with either
                // name would replace that value in the signature input.
                for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
                    forSigParams.put(entry.getKey(), entry.getValue());
                }
                // The signer gets an empty body map, and only the signature value, the pair's
                // second element, is used.
                String sig2 = (String) signature.sign(forSigParams, new HashMap()).second;
                queryParameters.put("sig2", sig2);
                // __NStokensig needs both a login and a non-empty salt. It is derived from sig2
                // and the salt.
                if (loggedIn && !TextUtils.isEmpty(tokenClientSalt)) {
                    queryParameters.put("__NStokensig", signature.signToken(sig2, tokenClientSalt).second);
                }
                // Returning here skips the base signRequest.
                return;
            }
        } catch (IOException e) {
            // An IOException from contentLength or writeTo is rethrown unchecked, so the request
            // cannot be built.
            throw new RuntimeException(e);
        }
        // GET requests and form, multipart, null or empty bodies use the default signing.
        super.signRequest(request, queryParameters, fields, queryString);
    }
}
