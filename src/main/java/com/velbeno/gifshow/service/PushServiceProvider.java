/*
 * Supplies a Retrofit implementation of KwaiPushApiService on the PUSH route, given the network
 * scheduler; the private constructor makes INSTANCE the sole provider.
 */
package com.velbeno.gifshow.service;

import com.kwai.async.AsyncSchedulers;
import com.smile.gifshow.annotation.supplier.Supplier;
import com.velbeno.gifshow.retrofit.GameZoneRetrofitClient;
import com.velbeno.gifshow.retrofit.service.KwaiPushApiService;
import com.velbeno.retrofit.RetrofitFactory;
import com.velbeno.router.RouteType;

public final class PushServiceProvider implements Supplier {

    public static final Supplier INSTANCE = new PushServiceProvider();

    private PushServiceProvider() {}

    @Override
    public final Object get() {
        // Each get() builds a new client and service.
        return (KwaiPushApiService) RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.PUSH, AsyncSchedulers.NETWORK), KwaiPushApiService.class);
    }

}
