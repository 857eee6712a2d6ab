/*
 * Runs once buffer(2) has grouped both key responses: it ignores the list and copies the pair the
 * consumers already filled into the manager's cache.
 */
package com.velbeno.plugin.payment;

import java.util.List;

import io.reactivex.functions.Function;

final class KeyPairCopyMapper implements Function<List<?>, PayKeyManager.PayKeyPair> {
  private final PayKeyManager keyManager;
  private final PayKeyManager.PayKeyPair newKeys;

  KeyPairCopyMapper(PayKeyManager manager, PayKeyManager.PayKeyPair newKeys) {
    this.keyManager = manager;
    this.newKeys = newKeys;
  }

  @Override
  public final PayKeyManager.PayKeyPair apply(List<?> o) {
    this.keyManager.keys.firstKey = this.newKeys.firstKey;
    this.keyManager.keys.secondKey = this.newKeys.secondKey;
    // Returns the request's own pair, not the cache, though both now hold equal keys.
    return this.newKeys;
  }
}
