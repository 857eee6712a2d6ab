/*
 * Supplies a Retrofit implementation of KwaiPayCheckService on the PAY_CHECK route, given the
 * network scheduler; the private constructor makes INSTANCE the sole provider.
 */
package com.velbeno.gifshow.service;

import com.kwai.async.AsyncSchedulers;
import com.smile.gifshow.annotation.supplier.Supplier;
import com.velbeno.gifshow.retrofit.GameZoneRetrofitClient;
import com.velbeno.gifshow.retrofit.service.KwaiPayCheckService;
import com.velbeno.retrofit.RetrofitFactory;
import com.velbeno.router.RouteType;

public final class PayCheckServiceProvider implements Supplier {

    public static final Supplier INSTANCE = new PayCheckServiceProvider();

    private PayCheckServiceProvider() {}

    @Override
    public final Object get() {
        // Each get() builds a new client and service.
        return (KwaiPayCheckService) RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.PAY_CHECK, AsyncSchedulers.NETWORK), KwaiPayCheckService.class);
    }

}
