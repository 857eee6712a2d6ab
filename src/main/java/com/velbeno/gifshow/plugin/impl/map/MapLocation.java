/*
 * Base location holding coordinates and address text, with string forms of both for requests;
 * subclasses supply updateAddress. NaN coordinates mark an illegal location: isIllegalLocation
 * reads the raw fields, while the getters turn NaN into 0.
 */
package com.velbeno.gifshow.plugin.impl.map;

import com.velbeno.utility.ChannelCodeUtils;
import com.velbeno.utility.StringUtils;

import java.io.IOException;
import java.text.DecimalFormat;

import java.nio.charset.StandardCharsets;

public abstract class MapLocation {

  public String mProvince;
  public String mCity;
  public String mCountry;
  public String mStreet;
  public String mAddress;
  protected double mLatitude;
  protected double mLongitude;

  /**
   * One static formatter shared by every instance, capped at six fraction digits below, so
   * 39.9042123 is rounded to 39.904212.
   */
  protected static final DecimalFormat sCoordinateFormat = ChannelCodeUtils.newDecimalFormat("#");
  static {
    sCoordinateFormat.setMaximumFractionDigits(6);
  }

  public MapLocation(double latitude, double longitude) {
    this(latitude, longitude, "");
  }

  public MapLocation(double latitude, double longitude, String address) {
    mLatitude = latitude;
    mLongitude = longitude;
    mAddress = address;
  }

  public double getLatitude() {
    return Double.isNaN(mLatitude) ? 0 : mLatitude;
  }

  public double getLongitude() {
    return Double.isNaN(mLongitude) ? 0 : mLongitude;
  }

  public String getLatitudeString() {
    return sCoordinateFormat.format(getLatitude());
  }

  public String getLongitudeString() {
    return sCoordinateFormat.format(getLongitude());
  }

  public String getAddress() {
    return mAddress;
  }

  public abstract void updateAddress() throws IOException;

  public boolean isIllegalLocation() {
    return Double.isNaN(mLatitude) || Double.isNaN(mLongitude);
  }

  /**
   * 地址逐字截短，直到编码后的长度不超过 maxLen（maxLen <= 0 时不限制）。
   */
  public String getAddressBase64ForUrl(int maxLen) {
    // An empty address returns "" at once; a non-positive maxLen returns the base64 of the whole
    // address on the first pass.
    String address = getAddress();
    while (true) {
      if (address.length() <= 0) {
        return "";
      }
      String base64 = android.util.Base64.encodeToString(address.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
      String cleanedBase64 = StringUtils.urlEncode(base64);
      if (maxLen <= 0 || cleanedBase64.length() <= maxLen) {
        return base64;
      }
      // Drops one char per pass and re-encodes; base64 grows in 4-char steps per 3 bytes, so "abc"
      // gives "YWJj" and "ab" gives "YWI=", the same length, and one cut may not shorten the
      // result.
      address = address.substring(0, address.length() - 1);
    }
  }
}
