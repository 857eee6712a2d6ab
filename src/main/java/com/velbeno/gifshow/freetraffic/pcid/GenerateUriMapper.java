/*
 * Turns the pc id query response into an inner stream that fetches its mUri, so the next step
 * receives the HTTP status and body of that URL as a Pair.
 */
package com.velbeno.gifshow.freetraffic.pcid;

import com.velbeno.gifshow.model.response.FreeTrafficGenerateQueryPcIdResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class GenerateUriMapper implements Function {
    static final Function INSTANCE = new GenerateUriMapper();

    private GenerateUriMapper() {
    }

    @Override
    public final Object apply(Object response) {
        String uri = ((FreeTrafficGenerateQueryPcIdResponse) response).mUri;
        // The request runs inside map when flatMap subscribes to this inner Observable, on the IO
        // thread the outer chain already observes on.
        return Observable.just(uri).map(new RequestFunction(uri));
    }
}
