/*
 * Holds the interceptor list and the fallback interceptor, which starts out as an
 * ActivityInterceptor.
 */
package com.velbeno.page.router;

import com.velbeno.page.router.impl.ActivityInterceptor;

import java.util.ArrayList;
import java.util.List;

public final class Router {
    /**
     * 此列表为拦截器列表，可以往此拦截器列表添加自定义的拦截器
     */
    public final List<Interceptor> interceptors = new ArrayList<>();
    public Interceptor defaultInterceptor;

    private Router() {
        defaultInterceptor = new ActivityInterceptor();
    }

    /**
     * Holder class: the JVM creates the single Router when RouterInstance is first initialized,
     * and class initialization runs only once.
     */
    public static final class RouterInstance {
        public static final Router instance = new Router();
    }
}
