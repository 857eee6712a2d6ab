/*
 * Supplies a new router built from the app context, TestEnvConfig's host provider,
 * ReporterHolder's reporter and a speed-test service.
 */
package com.velbeno.gifshow.factory;

import com.kwai.async.AsyncSchedulers;
import com.smile.gifshow.annotation.supplier.Supplier;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.gifshow.retrofit.GameZoneRetrofitClient;
import com.velbeno.gifshow.idcstat.IdcSpeedStats.ReporterHolder;
import com.velbeno.retrofit.RetrofitFactory;
import com.velbeno.router.RouteType;
import com.velbeno.router.RouterImpl;
import com.velbeno.router.SpeedTestService;

public final class RouterProvider implements Supplier {

    public static final Supplier INSTANCE = new RouterProvider();

    private RouterProvider() {}

    @Override
    public final Object get() {
        // The speed-test service is a Retrofit interface created on the API route with the network
        // scheduler, the same setup ApiServiceProvider uses, and each get() builds a new one along
        // with a new router.
        SpeedTestService speedTestService = RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.API, AsyncSchedulers.NETWORK), SpeedTestService.class);
        return new RouterImpl(GifshowApplication.getAppContext(), TestEnvConfig.hostProvider, ReporterHolder.getReporter(), speedTestService);
    }

}
