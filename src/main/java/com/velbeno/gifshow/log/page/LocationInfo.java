/*
 * Plain mutable holder for a geographic position: coordinates plus address, region and country
 * text.
 */
package com.velbeno.gifshow.log.page;

/**
 * 地理位置信息
 */
public final class LocationInfo {
  public double latitude;
  public double longitude;
  public String address;
  public String province;
  public String city;
  public String district;
  public String country;
}
