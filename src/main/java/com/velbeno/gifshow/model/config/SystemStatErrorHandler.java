/*
 * Singleton error handler that wraps each deserialization exception in a new Exception with the
 * message "systemstat" and the original exception as its cause, then posts it to Bugly as a caught
 * exception.
 */
package com.velbeno.gifshow.model.config;

import com.google.gson.JsonElement;
import com.smile.gifmaker.mvps.utils.model.json.AnnotatedDeserializer;
import com.velbeno.bugly.Bugly;

final class SystemStatErrorHandler implements AnnotatedDeserializer.ErrorHandler {
    static final AnnotatedDeserializer.ErrorHandler INSTANCE = new SystemStatErrorHandler();

    private SystemStatErrorHandler() {
    }

    @Override
    public final void onError(Exception exception, JsonElement jsonElement) {
        Bugly.postCatchedException(new Exception("systemstat", exception));
    }
}
