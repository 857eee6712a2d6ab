/*
 * Supplies the device location through the map plugin interface, serving as its own supplier and
 * its own LocationListener. initInMainThread seeds mLocation from the saved location, and
 * startLocation reports the newest cached fix across enabled providers and asks each provider for
 * one fresh update. Every fix passes through onLocationChanged, which replaces mLocation, marks
 * success and saves the fix as JSON. Addresses stay empty until DeviceLocation.updateAddress asks
 * the geocoder.
 */
package com.velbeno.plugin.google.map.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.smile.gifshow.annotation.supplier.Supplier;
import com.velbeno.gifshow.plugin.impl.map.MapLocation;
import com.velbeno.gifshow.plugin.impl.map.MapPlugin;
import com.velbeno.gifshow.plugin.impl.map.MapProviderHolder;
import com.velbeno.gifshow.plugin.impl.map.location.LastLocationLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

/**
 * The map plugin, registered as its own supplier: the device's location from the platform's
 * location manager (the newest fix its enabled providers know, then one update of each), kept in
 * the map preferences as last_location, which the next start begins with.
 */
public final class MapPluginImpl implements MapPlugin, Supplier<MapPlugin>, LocationListener {

  private MapLocation mLocation;
  /**
   * Turns true at the first fix that reaches onLocationChanged, and this class never sets it back.
   */
  private boolean mLocationRequestSuccess;

  @Override
  public final MapPlugin get() {
    return this;
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public void initInMainThread() {
    // The loader is given DeviceLocation::new, so a restored location can still use the geocoder
    // in updateAddress.
    mLocation = LastLocationLoader.load(DeviceLocation::new);
  }

  @Override
  public void startLocation() {
    Context context = MapProviderHolder.getProvider().getContext();
    // Without a context nothing is requested and the last location stays.
    if (context == null) {
      return;
    }
    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    try {
      Location newest = null;
      // Keeps the fix with the latest time across providers; for example, a network fix from 10 s
      // ago beats a GPS fix from 5 min ago.
      for (String provider : manager.getProviders(true)) {
        Location last = manager.getLastKnownLocation(provider);
        if (last != null && (newest == null || last.getTime() > newest.getTime())) {
          newest = last;
        }
        // Each enabled provider also gets one update, delivered to onLocationChanged on the main
        // looper.
        manager.requestSingleUpdate(provider, this, Looper.getMainLooper());
      }
      // The newest cached fix is reported at once, so a location is there before any fresh update
      // arrives.
      if (newest != null) {
        onLocationChanged(newest);
      }
    } catch (SecurityException e) {
      // without the location permission the last location stays
    }
  }

  @Override
  public void cancelLocation() {
    Context context = MapProviderHolder.getProvider().getContext();
    if (context != null) {
      ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }
  }

  @Override
  public boolean getLocationRequestSuccess() {
    return mLocationRequestSuccess;
  }

  @Override
  public MapLocation getLocation() {
    return mLocation;
  }

  @Override
  public void onLocationChanged(Location location) {
    mLocation = new DeviceLocation(location.getLatitude(), location.getLongitude(), "");
    mLocationRequestSuccess = true;
    SharedPreferences prefs = MapProviderHolder.getProvider().getPreferences();
    if (prefs != null) {
      try {
        // Saved under the keys mLatitude, mLongitude and mAddress, with an empty address; apply
        // writes to disk asynchronously.
        prefs.edit().putString("last_location", new JSONObject().put("mLatitude", location.getLatitude())
            .put("mLongitude", location.getLongitude()).put("mAddress", "").toString()).apply();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /** A location of this device; its address comes from the platform's geocoder. */
  static final class DeviceLocation extends MapLocation {

    DeviceLocation(double latitude, double longitude, String address) {
      super(latitude, longitude, address);
    }

    @Override
    public void updateAddress() throws IOException {
      Context context = MapProviderHolder.getProvider().getContext();
      // No context means no lookup; a null or empty geocoder result leaves every address field
      // unchanged.
      List<Address> addresses = context == null ? null
          : new Geocoder(context).getFromLocation(getLatitude(), getLongitude(), 1);
      if (addresses != null && !addresses.isEmpty()) {
        Address address = addresses.get(0);
        mCountry = address.getCountryName();
        mProvince = address.getAdminArea();
        mCity = address.getLocality();
        mStreet = address.getThoroughfare();
        mAddress = address.getAddressLine(0);
      }
    }
  }
}
