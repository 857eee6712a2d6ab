/*
 * Fetches two encryption keys from two services, caches them in one pair, and encrypts payloads
 * with both. getKeyObservable is the single entry: it returns the cached pair when both keys are
 * present, shares an in-flight request otherwise, or starts a parallel request whose responses
 * FirstKeyConsumer and SecondKeyConsumer write into a fresh pair that KeyPairCopyMapper copies
 * into the cache. refreshKeys and encryptPayload both go through it; resetKeys forces a new
 * request on next use, and a failure clears the stored stream through PayKeyErrorHandler.
 */
package com.velbeno.plugin.payment;

import android.text.TextUtils;

import com.kuaishou.common.encryption.Encryptor;
import com.kuaishou.common.encryption.IvGenerator;
import com.kuaishou.common.encryption.KeyDecoder;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.router.RouteType;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

import java.util.HashMap;
import java.util.Map;

public final class PayKeyManager {
  /**
   * Cached pair; its fields start null, which hasKeys treats the same as empty.
   */
  final PayKeyPair keys = new PayKeyPair();

  /**
   * Null means no request is stored, so the next getKeyObservable call sends new requests.
   */
  io.reactivex.Observable<PayKeyPair> keyObservable;

  public final void refreshKeys() {
    // Errors go to an empty consumer so a failed refresh is dropped; the chain's error handler has
    // already cleared keyObservable.
    getKeyObservable().subscribe(new Consumer<PayKeyPair>() {
      @Override
      public final void accept(PayKeyPair keys) {
        PayKeyManager.this.keys.secondKey = keys.secondKey;
        PayKeyManager.this.keys.firstKey = keys.firstKey;
      }
    }, Functions.emptyConsumer());
  }

  /**
   * Clearing the stream as well as the keys makes hasKeys fail and getKeyObservable send fresh
   * requests.
   */
  public final void resetKeys() {
    keys.secondKey = "";
    keys.firstKey = "";
    keyObservable = null;
  }

  /**
   * True only when both keys are non-null and non-empty.
   */
  final boolean hasKeys() {
    return !TextUtils.isEmpty(keys.secondKey) && !TextUtils.isEmpty(keys.firstKey);
  }

  final io.reactivex.Observable<Map<String, String>> encryptPayload(@android.support.annotation.NonNull final String payload) {
    return getKeyObservable().flatMap(new Function<PayKeyPair, io.reactivex.Observable<? extends Map<String, String>>>() {
      @Override
      public final io.reactivex.Observable<? extends Map<String, String>> apply(PayKeyPair keys) {
        // Copies the emitted pair into the cache before encrypting; on the cached path the emitted
        // pair is the cache itself.
        PayKeyManager.this.keys.firstKey = keys.firstKey;
        PayKeyManager.this.keys.secondKey = keys.secondKey;
        return io.reactivex.Observable.just(buildEncryptedParams(PayKeyManager.this.keys, payload));
      }
    });
  }

  final io.reactivex.Observable<PayKeyPair> getKeyObservable() {
    if (keyObservable != null) {
      // With both keys cached this returns at once without a request; with a request still
      // pending, callers join the same shared stream instead of sending another.
      return hasKeys() ? io.reactivex.Observable.just(keys) : keyObservable.share();
    }
    // Blanks the cache so hasKeys stays false until both responses arrive; the consumers write
    // into a separate pair.
    resetKeys();
    // Each request's failures trigger its route reset action, then retry while the network is up,
    // up to the router's count for that route; buffer(2) emits once two responses are collected,
    // and an error from either request fails the whole stream.
    final PayKeyPair pair = new PayKeyPair();
    // Both keys are requested in parallel and stored once both responses have arrived.
    keyObservable = io.reactivex.Observable.merge(
        GifshowApplication.getPayService()
                .refreshPayKey(GifshowApplication.currentUser.getSecurityToken())
                .doOnError(PayRouteResetAction.instance)
                .retry(GifshowApplication.getRouter().getRetryTimes(RouteType.PAY), PayRetryNetworkPredicate.instance)
                .doOnNext(new FirstKeyConsumer(pair)),
        GifshowApplication.getPayCheckService()
                .refreshPayKey()
                .doOnError(PayCheckRouteResetAction.instance)
                .retry(GifshowApplication.getRouter().getRetryTimes(RouteType.PAY_CHECK), PayCheckRetryNetworkPredicate.instance)
                .doOnNext(new SecondKeyConsumer(pair)))
        .buffer(2)
        .map(new KeyPairCopyMapper(this, pair))
        .doOnError(new PayKeyErrorHandler(this))
        .share();
    return keyObservable;
  }

  // Encrypts the data once with each key, each time with a fresh IV.
  static Map<String, String> buildEncryptedParams(PayKeyPair keys, String data) {
    Map<String, String> params = new HashMap<>();
    String iv = IvGenerator.generate();
    // Each key is decoded once and the same bytes serve both encryption and the hash.
    byte[] key = KeyDecoder.getInstance().decode(keys.firstKey);
    byte[] key2 = KeyDecoder.getInstance().decode(keys.secondKey);
    params.put("iv", iv);
    params.put("e", Encryptor.encrypt(key, iv, data));
    iv = IvGenerator.generate();
    params.put("iv2", iv);
    params.put("e2", Encryptor.encrypt(key2, iv, data));
    // kh and kh2 are MD5 hex digests of the decoded key bytes, not of the key strings.
    params.put("kh", org.apache.commons.codec.digest.DigestUtils.md5Hex(key));
    params.put("kh2", org.apache.commons.codec.digest.DigestUtils.md5Hex(key2));
    return params;
  }

  /**
   * Mutable holder shared by reference: the manager, both consumers and the mapper write its
   * fields directly.
   */
  static final class PayKeyPair {
    String firstKey;
    String secondKey;
  }
}
