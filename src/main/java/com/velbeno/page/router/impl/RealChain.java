/*
 * BaseRouteBuilder.start creates one of these for each call, sets request on it and advances index
 * itself before calling the chosen interceptor.
 */
package com.velbeno.page.router.impl;

import android.content.Context;

import com.velbeno.page.router.Interceptor;
import com.velbeno.page.router.RouteRequest;
import com.velbeno.page.router.Router;

import java.util.Collections;
import java.util.List;

public final class RealChain implements Interceptor.Chain {

    private final Context context;
    public final List<Interceptor> interceptors;
    private final int flags;

    public int index;

    public final Router router;

    /**
     * 初始化的Request
     */
    public RouteRequest request;

    public RealChain(Router router, List<Interceptor> interceptors, int flags, Context context) {

        // unmodifiableList is a read-only view: interceptors added to the Router later still show
        // through it, and attempts to change the list through the chain throw.
        this.interceptors = Collections.unmodifiableList(interceptors);
        this.flags = 1;
        this.context = context;
        this.router = router;
    }

    @Override
    public final RouteRequest getRequest() {

        return request;
    }
}
