package com.velbeno.retrofit;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * The headers, common params and signature every request gets; the app's provider adds its own
 * params on top of these.
 */
public abstract class RequestParamsProvider {

  @NonNull
  public Map<String, String> getHeaders() {
    Map<String, String> headers = new HashMap<>();
    headers.put("User-Agent", RetrofitManager.getInstance().config.getUserAgent());
    return headers;
  }

  /**
   * The device, channel, network and user values from the config; empty values are left out.
   */
  public void putUrlParams(@NonNull Map<String, String> params) {
    RetrofitConfig config = RetrofitManager.getInstance().config;
    putIfNotEmpty(params, "mod", config.getManufacturer());
    putIfNotEmpty(params, "ver", config.getApiHost());
    putIfNotEmpty(params, "net", config.getNetworkType());
    putIfNotEmpty(params, "isp", config.getCarrierName());
    putIfNotEmpty(params, "sys", config.getOsVersion());
    putIfNotEmpty(params, "c", config.getChannelName());
    putIfNotEmpty(params, "oc", config.getOriginChannel());
    putIfNotEmpty(params, "app", config.getAppFlag());
    putIfNotEmpty(params, "country_code", config.getCountryIso());
    putIfNotEmpty(params, "lat", config.getLatitude());
    putIfNotEmpty(params, "lon", config.getLongitude());
    putIfNotEmpty(params, "ud", config.getUserId());
  }

  public void putBodyParams(@NonNull Map<String, String> params) {
  }

  /**
   * Signs the query and body params together and adds the signature to the query; a logged-in
   * user with a client salt also gets the token signature.
   */
  public void signRequest(Request request, Map<String, String> queryParameters, Map<String, String> fields, String queryString) {
    RetrofitConfig config = RetrofitManager.getInstance().config;
    Signatures.Signer signer = config.createSigner();
    Pair<String, String> sig = signer.sign(queryParameters, fields);
    queryParameters.put(sig.first, sig.second);
    String salt = config.getTokenClientSalt();
    if (config.isLoggedIn() && !TextUtils.isEmpty(salt)) {
      Pair<String, String> tokenSig = signer.signToken(sig.second, salt);
      queryParameters.put(tokenSig.first, tokenSig.second);
    }
  }

  private static void putIfNotEmpty(Map<String, String> params, String key, String value) {
    if (!TextUtils.isEmpty(value)) {
      params.put(key, value);
    }
  }
}
