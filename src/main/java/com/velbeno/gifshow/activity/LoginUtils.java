/*
 * Keeps one EC key pair on the secp256r1 curve in a static field, created lazily under the class
 * lock, and signs strings with it. generateKeyPair wraps that lazy creation in an Observable that
 * runs on the IO scheduler and delivers on the main one. The callback overload subscribes to that
 * Observable and forwards either the pair or the error. sign hashes the UTF-8 bytes with SHA-256,
 * signs them with ECDSA and returns Base64 text.
 */
package com.velbeno.gifshow.activity;

import android.util.Base64;

import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.page.LogPackages;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.ECGenParameterSpec;
import java.util.concurrent.Callable;

/**
 * The device key that login, bind and trusted-device requests are signed with: one EC key pair per
 * process, made on first use off the main thread; "secret" is the signature of "raw".
 */
public final class LoginUtils {
    /**
     * Stays null until the first getOrCreateKeyPair call succeeds; after that every caller in the
     * process gets this same pair.
     */
    private static KeyPair sKeyPair;

    public interface KeyPairCallback {
        void onKeyPairGenerated(KeyPair keyPair);

        void onError(Throwable throwable);
    }

    private LoginUtils() {
    }

    /**
     * Being synchronized stops two threads racing on first use from each generating a pair and
     * overwriting the other. If the provider throws, the field stays null and the next call tries
     * again.
     */
    static synchronized KeyPair getOrCreateKeyPair() throws Exception {
        if (sKeyPair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            sKeyPair = generator.generateKeyPair();
        }
        return sKeyPair;
    }

    public static Observable<KeyPair> generateKeyPair() {
        return Observable.fromCallable(new Callable<KeyPair>() {
            @Override
            public KeyPair call() throws Exception {
                // Runs on the IO scheduler, so the first, costly generation stays off the main
                // thread; later calls just return the cached pair.
                return getOrCreateKeyPair();
            }
        }).subscribeOn(AsyncSchedulers.IO).observeOn(AsyncSchedulers.MAIN);
    }

    public static void generateKeyPair(final KeyPairCallback callback) {
        generateKeyPair().subscribe(new io.reactivex.functions.Consumer<KeyPair>() {
            @Override
            public void accept(KeyPair keyPair) {
                callback.onKeyPairGenerated(keyPair);
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                callback.onError(throwable);
            }
        });
    }

    public static String sign(PrivateKey privateKey, String raw)
            throws InvalidKeyException, NoSuchAlgorithmException, UnsupportedEncodingException, SignatureException {
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(privateKey);
        signature.update(raw.getBytes("UTF-8"));
        // NO_WRAP keeps the encoded signature on one line with no trailing newline.
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /** Logs a successful login as a task event: the action and the login page type. */
    public static void logLoginSuccess(int action, int pageType) {
        LogPackages.ContentEventInfo eventInfo = LogPackages.ContentEventInfo.of(action, pageType);
        GifshowApplication.getLogManager().logTaskEvent(eventInfo);
    }
}
