/*
 * Supplies a Retrofit implementation of KwaiPayService on the PAY route, given the network
 * scheduler; the private constructor makes INSTANCE the sole provider.
 */
package com.velbeno.gifshow.service;

import com.kwai.async.AsyncSchedulers;
import com.smile.gifshow.annotation.supplier.Supplier;
import com.velbeno.gifshow.retrofit.GameZoneRetrofitClient;
import com.velbeno.gifshow.retrofit.service.KwaiPayService;
import com.velbeno.retrofit.RetrofitFactory;
import com.velbeno.router.RouteType;

public final class PayServiceProvider implements Supplier {

    public static final Supplier INSTANCE = new PayServiceProvider();

    private PayServiceProvider() {}

    @Override
    public final Object get() {
        // Each get() builds a new client and service.
        return (KwaiPayService) RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.PAY, AsyncSchedulers.NETWORK), KwaiPayService.class);
    }

}
