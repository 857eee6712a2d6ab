/*
 * Interceptor contract with one step; a Chain only exposes the RouteRequest being routed.
 */
package com.velbeno.page.router;

public interface Interceptor {

    void intercept(Chain chain);

    interface Chain {
        RouteRequest getRequest();
    }
}
