/*
 * RxJava success consumer for token registration: passes the PushRegisterResponse to the register
 * callback, then logs it as JSON.
 */
package com.velbeno.gifshow.push;

import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.push.callback.PushListener;
import com.velbeno.gifshow.push.model.PushRegisterResponse;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;

import io.reactivex.functions.Consumer;

final class RegisterSuccessConsumer implements Consumer {

    private final PushListener.RegisterCallback callback;

    RegisterSuccessConsumer(PushListener.RegisterCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object object) {
        // Throws ClassCastException if the request emits anything other than a
        // PushRegisterResponse, and the callback must be non-null.
        PushRegisterResponse response = (PushRegisterResponse) object;
        this.callback.onResponse(response);
        DebugLog.debug("【GameZonePush】","register response:" + ApiGsonConfig.typeAdaptedGson.toJson(response));
    }
}
