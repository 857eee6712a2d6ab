/*
 * Base for route builders. The fluent setters write into one RouteRequest owned by the builder,
 * and start looks up the Router through RouterProvider and dispatches that request. Subclasses
 * must bind T to their own type, because each setter returns this cast to T.
 */
package com.velbeno.page.router.builder;

import android.content.Context;

import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.page.router.Interceptor;
import com.velbeno.page.router.RouteBuilder;
import com.velbeno.page.router.RouteRequest;
import com.velbeno.page.router.Router;
import com.velbeno.page.router.RouterProvider;
import com.velbeno.page.router.impl.RealChain;

public abstract class BaseRouteBuilder<T extends RouteBuilder> implements RouteBuilder<T> {

    public final RouteRequest request = new RouteRequest();

    public boolean flag;

    @Override
    public final T setRequestCode(int requestCode) {

        // Setting a request code is what switches the request into result mode; setListener alone
        // does not.
        request.forResult = true;
        request.requestCode = requestCode;
        return (T) this;
    }

    @Override
    public final T setListener(ActivityResultCallback listener) {

        request.listener = listener;
        return (T) this;
    }

    @Override
    public final T addFlags(int flags) {
        request.intent.addFlags(flags);
        return (T) this;
    }

    @Override
    public final RouteRequest getRequest() {

        return request;
    }

    @Override
    public final T modifyIntent(IntentModifier modifier) {

        if (request.intent != null) {
            modifier.apply(request.intent);
        }
        return (T) this;
    }

    @Override
    public final void start() {

        Router router = RouterProvider.supplier.get();
        Context context = request.context;
        RouteRequest routeRequest = request;
        // If the request has no intent or no context, start does nothing.
        if (routeRequest.intent != null && routeRequest.context != null && context != null) {

            // The new chain's index starts at the int default of 0, so the first registered
            // interceptor is looked up.
            RealChain chain = new RealChain(router, router.interceptors, 1, context);
            chain.request = routeRequest;
            Interceptor interceptor;
            if (chain.index < chain.interceptors.size()) {

                interceptor = chain.interceptors.get(chain.index);
            } else {

                interceptor = null;
            }
            // An empty list, or a null entry at that index, falls back to the Router's default
            // interceptor.
            if (interceptor == null) {

                interceptor = chain.router.defaultInterceptor;
            }
            // The index is advanced before intercept runs, so the chain records that one
            // interceptor has been used.
            chain.index++;
            interceptor.intercept(chain);
        }
    }
}
