/*
 * The global request config that RetrofitManager hands to the networking code. It creates the
 * params provider and signer and answers device, network, channel, location and user queries.
 * Apart from the constant user agent and client key, each getter reads GifshowApplication statics,
 * preferences or the map plugin at call time. A login change or a new location therefore shows up
 * in the next request.
 */
package com.velbeno.gifshow.retrofit;

import android.content.Context;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.plugin.impl.map.MapLocation;
import com.velbeno.gifshow.plugin.impl.map.MapPlugin;
import com.velbeno.gifshow.util.AppFlags;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.retrofit.RequestParamsProvider;
import com.velbeno.retrofit.RetrofitConfig;
import com.velbeno.retrofit.Signatures;
import com.velbeno.utility.impl.ImplRegistry;

final class RetrofitInitializerConfig implements RetrofitConfig {
    final RetrofitInitializer initializer;

    RetrofitInitializerConfig(RetrofitInitializer retrofitInitializer) {
        this.initializer = retrofitInitializer;
    }

    @Override
    public final Context getContext() {
        return GifshowApplication.getAppContext();
    }

    @Override
    public final RequestParamsProvider createParamsProvider() {
        // Each call returns a new provider.
        return new KwaiRequestParamsProvider();
    }

    @Override
    public final Signatures.Signer createSigner() {
        // Each call builds a new signer, and KwaiRequestParamsProvider.signRequest asks for one on
        // every request it signs.
        return new RequestSignatureProvider();
    }

    @Override
    public final String getUserAgent() {
        // The same value KwaiRequestParamsProvider sends as its User-Agent header.
        return "client-android";
    }

    @Override
    public final String getClientKey() {
        return "CLIENT_KEY_PLACEHOLDER";
    }

    @Override
    public final String getManufacturer() {
        return GifshowApplication.manufacturer;
    }

    @Override
    public final String getApiHost() {
        // This value was fixed when ApiRequests loaded, so a later change to the manufacturer
        // string is not reflected.
        return ApiRequests.apiHost;
    }

    @Override
    public final String getNetworkType() {
        return GifshowApplication.networkType;
    }

    @Override
    public final String getCarrierName() {
        return GifshowApplication.carrierName;
    }

    @Override
    public final String getPlatformName() {
        return GifshowApplication.platformName;
    }

    @Override
    public final String getChannelName() {
        return GifshowApplication.channelName;
    }

    @Override
    public final String getOriginChannel() {
        return AppSettings.getOriginChannel();
    }

    @Override
    public final String getAppFlag() {
        // Reported as the string 1 or 0.
        return AppFlags.isEnabled() ? "1" : "0";
    }

    @Override
    public final String getCountryIso() {
        return AppPreferences.getCountryIso();
    }

    @Override
    public final String getLatitude() {
        MapLocation location = ImplRegistry.getInstance(MapPlugin.class).getLocation();
        // When the map plugin has no location, latitude and longitude are both reported as 0.
        return location != null ? location.getLatitudeString() : "0";
    }

    @Override
    public final String getLongitude() {
        MapLocation location = ImplRegistry.getInstance(MapPlugin.class).getLocation();
        return location != null ? location.getLongitudeString() : "0";
    }

    @Override
    public final String getUserId() {
        return GifshowApplication.currentUser.getId();
    }

    @Override
    public final String getUserToken() {
        // The user id, token and salt getters all read currentUser on every call, so after a user
        // switch the next request uses the new values.
        return GifshowApplication.currentUser.getToken();
    }

    @Override
    public final String getTokenClientSalt() {
        return GifshowApplication.currentUser.getTokenClientSalt();
    }

    @Override
    public final String getOsVersion() {
        return GifshowApplication.osVersion;
    }

    @Override
    public final boolean isLoggedIn() {
        // Decides whether KwaiRequestParamsProvider adds the token and salt to the body params and
        // the signature input.
        return GifshowApplication.currentUser.isLogined();
    }
}
