package com.velbeno.retrofit;

import android.content.Context;

/**
 * What the network layer asks of the app: the params provider and signer, and the device, user and
 * channel values the common params carry.
 */
public interface RetrofitConfig {

  Context getContext();

  RequestParamsProvider createParamsProvider();

  Signatures.Signer createSigner();

  String getUserAgent();

  String getClientKey();

  String getManufacturer();

  String getApiHost();

  String getNetworkType();

  String getCarrierName();

  String getPlatformName();

  String getChannelName();

  String getOriginChannel();

  String getAppFlag();

  String getCountryIso();

  String getLatitude();

  String getLongitude();

  String getUserId();

  String getUserToken();

  String getTokenClientSalt();

  String getOsVersion();

  boolean isLoggedIn();
}
