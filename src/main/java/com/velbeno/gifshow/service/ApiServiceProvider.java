/*
 * Supplies a Retrofit implementation of KwaiApiService on the API route, given the network
 * scheduler; the private constructor makes INSTANCE the sole provider.
 */
package com.velbeno.gifshow.service;

import com.kwai.async.AsyncSchedulers;
import com.smile.gifshow.annotation.supplier.Supplier;
import com.velbeno.gifshow.retrofit.GameZoneRetrofitClient;
import com.velbeno.gifshow.retrofit.service.KwaiApiService;
import com.velbeno.retrofit.RetrofitFactory;
import com.velbeno.router.RouteType;

public final class ApiServiceProvider implements Supplier {

    public static final Supplier INSTANCE = new ApiServiceProvider();

    private ApiServiceProvider() {}

    @Override
    public final Object get() {
        // Each get() builds a new client and service.
        return (KwaiApiService) RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.API, AsyncSchedulers.NETWORK), KwaiApiService.class);
    }

}
