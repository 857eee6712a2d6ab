/*
 * Immutable check options, made by filling a mutable Builder and calling build, which copies each
 * builder field into a final field. Later builder changes don't reach a built config, except
 * through mediaUrls, whose list reference is shared rather than copied.
 */
package com.velbeno.upgrade;

import java.util.List;

public final class UpgradeConfig {

  public final long timeoutMillis;
  public final long startupTime;
  public final long lastCheckTime;
  public final List<String> mediaUrls;
  public final boolean forceUpdate;
  public final boolean useMarket;

  private UpgradeConfig(Builder builder) {
    timeoutMillis = builder.timeoutMillis;
    startupTime = builder.startupTime;
    lastCheckTime = builder.lastCheckTime;
    mediaUrls = builder.mediaUrls;
    forceUpdate = builder.forceUpdate;
    useMarket = builder.useMarket;
  }

  public static final class Builder {

    public long timeoutMillis;
    public long startupTime;
    /**
     * Package-private, unlike the other builder fields, so only this package can set it; it stays
     * 0 otherwise.
     */
    long lastCheckTime;
    public List<String> mediaUrls;
    public boolean forceUpdate;
    public boolean useMarket;

    public UpgradeConfig build() {
      return new UpgradeConfig(this);
    }
  }
}
