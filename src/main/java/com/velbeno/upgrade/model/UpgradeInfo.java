package com.velbeno.upgrade.model;

public final class UpgradeInfo {

  public final long timestamp;
  public final String downloadUrl;
  public final String version;
  public final String title;
  public final String message;
  public final String mediaUrl;

  public UpgradeInfo(Builder builder, byte unused) {
    this(builder);
  }

  private UpgradeInfo(Builder builder) {
    timestamp = builder.timestamp;
    downloadUrl = builder.downloadUrl;
    version = builder.version;
    title = builder.title;
    message = builder.message;
    mediaUrl = builder.mediaUrl;
  }

  public static final class Builder {

    public long timestamp;
    public String downloadUrl;
    public String version;
    public String title;
    public String message;
    public String mediaUrl;
  }
}
