/*
 * BaseRouteBuilder.start calls supplier.get(), so supplier must be assigned before any route
 * starts.
 */
package com.velbeno.page.router;

public final class RouterProvider {
    /**
     * 设置Router的提供方式
     */
    @android.support.annotation.NonNull
    public static RouterSupplier supplier;

    public interface RouterSupplier {
        Router get();
    }
}
