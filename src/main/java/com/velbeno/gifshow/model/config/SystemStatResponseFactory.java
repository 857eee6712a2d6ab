/*
 * Singleton Guava Function that returns a new, empty SystemStatConfigRegistry on every call,
 * whatever argument it receives.
 */
package com.velbeno.gifshow.model.config;

import com.google.common.base.Function;
import com.velbeno.gifshow.model.response.SystemStatConfigRegistry;

final class SystemStatResponseFactory implements Function {
    static final Function INSTANCE = new SystemStatResponseFactory();

    private SystemStatResponseFactory() {
    }

    @Override
    public final Object apply(Object obj) {
        return new SystemStatConfigRegistry();
    }
}
