/*
 * Function step that turns a parameter map into the SMS Kcard activation request. It returns the
 * request's response stream, mapped through ResponseMapper, rather than a plain value.
 */
package com.velbeno.gifshow.webview;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.functions.Function;

import java.util.Map;

final class KcardSmsActivateMapper implements Function {

    private final FreeTrafficHttpHandler handler;

    KcardSmsActivateMapper(FreeTrafficHttpHandler handler) {
        this.handler = handler;
    }

    @Override
    public final Object apply(Object obj) {
        // The input is cast to Map, so any other object fails with ClassCastException.
        return GifshowApplication.getHttpsService().smsActiveKcard((Map) obj).map(new ResponseMapper<>());
    }
}
