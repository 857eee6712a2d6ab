/*
 * Behaves like SystemStatResponseFactory: a singleton Function that returns a new
 * SystemStatConfigRegistry on each call and ignores its argument.
 */
package com.velbeno.gifshow.model.config;

import com.google.common.base.Function;
import com.velbeno.gifshow.model.response.SystemStatConfigRegistry;

final class SystemStatResponseFactoryAlt implements Function {
    static final Function INSTANCE = new SystemStatResponseFactoryAlt();

    private SystemStatResponseFactoryAlt() {
    }

    @Override
    public final Object apply(Object obj) {
        return new SystemStatConfigRegistry();
    }
}
