/*
 * Map step that ignores its input and fetches the stored URL, emitting requestUrl's Pair of status
 * code and body.
 */
package com.velbeno.gifshow.freetraffic.pcid;

import io.reactivex.functions.Function;

final class RequestFunction implements Function {
    private final String url;

    RequestFunction(String url) {
        this.url = url;
    }

    @Override
    public final Object apply(Object value) {
        return PcIdUploader.requestUrl(this.url);
    }
}
