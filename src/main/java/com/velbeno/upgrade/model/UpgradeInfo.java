/*
 * Immutable request data for an upgrade check, as passed to UpgradeChecker.checkUpgrade. The
 * caller fills a Builder's public fields, then constructs the instance, which copies every field
 * once. It carries a timestamp, release details such as URL, version, title, message and media,
 * and the context of the caller.
 */
package com.velbeno.upgrade.model;

public final class UpgradeInfo {

  public final long timestamp;
  public final String downloadUrl;
  public final String version;
  public final String title;
  public final String message;
  public final String mediaUrl;
  // who asks: the caller's channel, device, user and network
  public final String channel;
  public final String manufacturer;
  public final long userId;
  public final String platform;
  public final String networkType;
  public final String carrier;

  /**
   * Public constructor; the byte argument is ignored and it delegates to the private one.
   */
  public UpgradeInfo(Builder builder, byte unused) {
    this(builder);
  }

  /**
   * Copies each builder field, so later builder changes don't affect this instance.
   */
  private UpgradeInfo(Builder builder) {
    timestamp = builder.timestamp;
    downloadUrl = builder.downloadUrl;
    version = builder.version;
    title = builder.title;
    message = builder.message;
    mediaUrl = builder.mediaUrl;
    channel = builder.channel;
    manufacturer = builder.manufacturer;
    userId = builder.userId;
    platform = builder.platform;
    networkType = builder.networkType;
    carrier = builder.carrier;
  }

  /**
   * Fields start as null or 0, and nothing here checks them, so unset values pass through
   * unchanged.
   */
  public static final class Builder {

    public long timestamp;
    public String downloadUrl;
    public String version;
    public String title;
    public String message;
    public String mediaUrl;
    public String channel;
    public String manufacturer;
    public long userId;
    public String platform;
    public String networkType;
    public String carrier;
  }
}
