/*
 * Supplier that returns a fresh LoginPluginImpl on each get call.
 */
package com.velbeno.gifshow.login;

import com.smile.gifshow.annotation.supplier.Supplier;

public final class LoginPluginProvider implements Supplier {
    @Override
    public Object get() {
        return new LoginPluginImpl();
    }
}
