/*
 * Holds the fields the upgrade dialog shows, filled through the nested Builder and copied once by
 * the private constructor. Every field is final except forceUpdate and useMarket, so the shown
 * content stays as built.
 */
package com.velbeno.upgrade.model;

/**
 * What the upgrade dialog shows, built from the server's answer. The checker may raise
 * forceUpdate and useMarket from the caller's UpgradeConfig before the dialog is shown.
 */
public final class DialogInfo {

  public final String downloadUrl;
  public final String version;
  public final int versionCode;
  public final String title;
  public final String message;
  /**
   * Not final, because the checker ORs it with the caller's setting; it can only turn on, never
   * off.
   */
  public boolean forceUpdate;
  public final boolean canUpgrade;
  public boolean useMarket;
  public final String mediaUrl;
  // media type: 0 none, 1 image, 2 video
  public final int mediaType;
  /**
   * The checker prompts only when the caller's startup time is negative or at least this value;
   * for example, a startup time of 5 against 3 prompts.
   */
  public final long startupTime;

  private DialogInfo(Builder builder) {
    downloadUrl = builder.downloadUrl;
    version = builder.version;
    versionCode = builder.versionCode;
    title = builder.title;
    message = builder.message;
    forceUpdate = builder.forceUpdate;
    canUpgrade = builder.canUpgrade;
    useMarket = builder.useMarket;
    mediaUrl = builder.mediaUrl;
    mediaType = builder.mediaType;
    startupTime = builder.startupTime;
  }

  /**
   * Fields left unset keep Java defaults (null, 0, false). The flag fields and startupTime are
   * public and set directly, while the others go through the setters.
   */
  public static final class Builder {

    String downloadUrl;
    String version;
    int versionCode;
    String title;
    String message;
    public boolean forceUpdate;
    public boolean canUpgrade;
    public boolean useMarket;
    String mediaUrl;
    int mediaType;
    public long startupTime;

    public Builder setVersionInfo(String downloadUrl, String version, int versionCode) {
      this.downloadUrl = downloadUrl;
      this.version = version;
      this.versionCode = versionCode;
      return this;
    }

    public Builder setTitleAndMessage(String title, String message) {
      this.title = title;
      this.message = message;
      return this;
    }

    public Builder setMedia(String mediaUrl, int mediaType) {
      this.mediaUrl = mediaUrl;
      this.mediaType = mediaType;
      return this;
    }

    /**
     * Values are copied at build time, so changing the builder afterwards does not affect
     * DialogInfo objects already built.
     */
    public DialogInfo build() {
      return new DialogInfo(this);
    }
  }
}
