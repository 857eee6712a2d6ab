/*
 * Holds a cache expiry, taken from the clock at creation plus a duration, and the delay to apply
 * to requests until then.
 */
package com.velbeno.retrofit.cache;

public final class CacheEntry {
  public final long expiresAt;
  public final long delayMs;

  public CacheEntry(long cacheDurationMs, long leftDelayMs) {
    this.expiresAt = System.currentTimeMillis() + cacheDurationMs;
    this.delayMs = leftDelayMs;
  }
}
