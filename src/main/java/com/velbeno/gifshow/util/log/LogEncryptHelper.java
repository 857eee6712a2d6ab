/*
 * Fetches and caches the key used to encrypt leave-app reports. fetchEncryptKey requests it over
 * the HTTPS service and stores it in encryptKey as a side effect, and getEncryptKey reuses the
 * cached value or falls back to fetching.
 */
package com.velbeno.gifshow.util.log;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.Serializable;

public final class LogEncryptHelper {
    String encryptKey;

    final Observable<String> fetchEncryptKey() {
        return GifshowApplication.getHttpsService()
            .logRefreshStatus()
            .map(new ResponseMapper<EncryptKeyResponse>())
            .map(new Function<EncryptKeyResponse, String>() {
                @Override
                public final String apply(EncryptKeyResponse response) throws Exception {
                    // Caching happens here, inside the stream, so the key is stored only once a
                    // response arrives.
                    encryptKey = response.mKey;
                    return response.mKey;
                }
            });
    }

    final Observable<String> getEncryptKey() {
        // Until a fetch has emitted, every call returns a new fetch.
        if (encryptKey == null) {
            return fetchEncryptKey();
        }
        return Observable.just(encryptKey);
    }

    public static class EncryptKeyResponse implements Serializable {
        @SerializedName("key")
        String mKey;

        private static final long serialVersionUID = -3467331090557395647L;
    }
}
