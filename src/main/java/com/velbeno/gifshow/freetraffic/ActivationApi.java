/*
 * buildRequestParams is the entry point: fetchKey yields the key from cachedResult, from a request
 * still in flight, or from a new one, and encrypt then wraps the JSON with it. The public fields
 * are shared state that callers clear to force a new key.
 */
package com.velbeno.gifshow.freetraffic;

import android.util.Base64;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Turns a free-traffic request body (JSON) into the form the server takes: the JSON encrypted
 * with the server's current key (AES/CBC, a random IV in front, Base64) as "data". The key is
 * fetched once and reused until a caller drops cachedResult and cachedRequest (the server answers
 * 803 to a stale key).
 */
public final class ActivationApi {

    public Observable<EncryptKeyResponse> cachedRequest;
    public EncryptKeyResponse cachedResult;

    private final SecureRandom mRandom = new SecureRandom();

    public final Observable<Map<String, String>> buildRequestParams(final String json) {
        return fetchKey().map(new Function<EncryptKeyResponse, Map<String, String>>() {
            @Override
            public final Map<String, String> apply(EncryptKeyResponse key) throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("data", encrypt(json, key.mKey));
                return params;
            }
        });
    }

    private Observable<EncryptKeyResponse> fetchKey() {
        if (cachedResult != null) {
            return Observable.just(cachedResult);
        }
        // One request at a time: callers arriving before it finishes subscribe to the same cached
        // Observable and share its single response.
        if (cachedRequest == null) {
            cachedRequest = GifshowApplication.getHttpsService().refreshFreeTrafficKey()
                    .map(new ResponseMapper<EncryptKeyResponse>())
                    .doOnNext(new Consumer<EncryptKeyResponse>() {
                        @Override
                        public final void accept(EncryptKeyResponse response) {
                            cachedResult = response;
                        }
                    })
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public final void accept(Throwable throwable) {
                            // Dropping the failed request lets the next call retry; otherwise
                            // cache() would replay the error to every later subscriber.
                            cachedRequest = null;
                        }
                    })
                    .cache();
        }
        return cachedRequest;
    }

    final String encrypt(String json, String key) throws Exception {
        // A fresh random IV of 16 bytes, the AES block size, on each call, so identical bodies
        // encrypt differently; it travels as the first 16 output bytes.
        byte[] iv = new byte[16];
        mRandom.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key arrives Base64-encoded; a decoded length other than 16, 24 or 32 bytes makes
        // init throw, which fails the Observable.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"),
                new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(json.getBytes(Charset.forName("UTF-8")));
        // IV followed by ciphertext: a 20-byte body pads to 32 bytes, giving 48 bytes, or 64
        // Base64 characters.
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
