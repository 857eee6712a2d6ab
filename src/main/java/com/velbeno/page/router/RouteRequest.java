/*
 * Mutable holder for one navigation. BaseRouteBuilder fills it, and ActivityInterceptor reads
 * forResult to choose how the intent is started.
 */
package com.velbeno.page.router;

import android.content.Context;
import android.content.Intent;

public final class RouteRequest {
    public Context context;
    public Intent intent;
    public boolean forResult;
    public int requestCode;
    public ActivityResultCallback listener;

    @Deprecated
    public RouteRequest() {

    }
}
