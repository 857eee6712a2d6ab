/*
 * Configures an EntityDeserializer for SystemStatConfigRegistry with two factories, each supplying
 * an empty registry, and with the shared SystemStatErrorHandler.
 */
package com.velbeno.gifshow.model.config;

import com.smile.gifmaker.mvps.utils.model.json.EntityDeserializer;
import com.velbeno.gifshow.model.response.SystemStatConfigRegistry;

public final class SystemStatCommonRequest extends EntityDeserializer<SystemStatConfigRegistry> {
    public SystemStatCommonRequest() {
        super(SystemStatResponseFactory.INSTANCE, SystemStatResponseFactoryAlt.INSTANCE);
        // Parse failures are reported instead of being thrown
        this.errorHandler = SystemStatErrorHandler.INSTANCE;
    }
}
