/*
 * Supplies a fresh BindPhoneRouterImpl on each get, so no route request state is shared between
 * callers.
 */
package com.velbeno.gifshow.login.activity;

import com.smile.gifshow.annotation.supplier.Supplier;

public final class BindPhoneRouterFactory implements Supplier {
    @Override
    public final Object get() {
        return new BindPhoneRouterImpl();
    }
}
