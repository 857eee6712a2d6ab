/*
 * Supplies a Retrofit implementation of KwaiHttpsService on the HTTPS route, given the network
 * scheduler; the private constructor makes INSTANCE the sole provider.
 */
package com.velbeno.gifshow.service;

import com.kwai.async.AsyncSchedulers;
import com.smile.gifshow.annotation.supplier.Supplier;
import com.velbeno.gifshow.retrofit.GameZoneRetrofitClient;
import com.velbeno.gifshow.retrofit.service.KwaiHttpsService;
import com.velbeno.retrofit.RetrofitFactory;
import com.velbeno.router.RouteType;

public final class HttpsServiceProvider implements Supplier {

    public static final Supplier INSTANCE = new HttpsServiceProvider();

    private HttpsServiceProvider() {}

    @Override
    public final Object get() {
        // Each get() builds a new client and service.
        return (KwaiHttpsService) RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.HTTPS, AsyncSchedulers.NETWORK), KwaiHttpsService.class);
    }

}
