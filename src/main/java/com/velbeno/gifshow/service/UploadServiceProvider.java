/*
 * Supplies a Retrofit implementation of CommonUploadService on the UPLOAD route, given the network
 * scheduler; the private constructor makes INSTANCE the sole provider.
 */
package com.velbeno.gifshow.service;

import com.kwai.async.AsyncSchedulers;
import com.smile.gifshow.annotation.supplier.Supplier;
import com.velbeno.gifshow.retrofit.GameZoneRetrofitClient;
import com.velbeno.gifshow.retrofit.service.CommonUploadService;
import com.velbeno.retrofit.RetrofitFactory;
import com.velbeno.router.RouteType;

public final class UploadServiceProvider implements Supplier {

    public static final Supplier INSTANCE = new UploadServiceProvider();

    private UploadServiceProvider() {}

    @Override
    public final Object get() {
        // Each get() builds a new client and service.
        return (CommonUploadService) RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.UPLOAD, AsyncSchedulers.NETWORK), CommonUploadService.class);
    }

}
