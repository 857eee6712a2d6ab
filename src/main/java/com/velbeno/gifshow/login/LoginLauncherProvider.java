/*
 * Supplier that returns a fresh LoginLauncherImpl on each get call.
 */
package com.velbeno.gifshow.login;

import com.smile.gifshow.annotation.supplier.Supplier;

public final class LoginLauncherProvider implements Supplier {
    @Override
    public Object get() {
        return new LoginLauncherImpl();
    }
}
