/*
 * Binds config pojo classes into a BindableModel subclass when the class is first initialized. The
 * static block calls register for this class first, then attaches one FieldBinding per pojo
 * through registerConfig, which appends to this class's entry in the inherited registry.
 */
package com.velbeno.gifshow.model.response;

import com.smile.gifmaker.mvps.utils.model.json.BindableModel;
import com.smile.gifmaker.mvps.utils.model.json.FieldBinding;
import com.velbeno.gifshow.model.config.SharePageConfigPojo;
import com.velbeno.gifshow.model.config.StartupCommonPojo;
import com.velbeno.gifshow.retrofit.degrade.DegradeConfig;

public class CommonConfigRegistry extends BindableModel {
    public CommonConfigRegistry() {
    }

    // Registers the config pojos bound into this model.
    static {
        register(CommonConfigRegistry.class);
        registerConfig(FieldBinding.withAlias("", SharePageConfigPojo.class, "share"));
        registerConfig(FieldBinding.withAlias("", StartupCommonPojo.class, ""));
        registerConfig(FieldBinding.withAlias("", DegradeConfig.class, "fallbackable2CdnConfig"));
    }

    /**
     * Looks up this class's entry in registry and appends the binding. It depends on register
     * having already run for this class, which the static block guarantees by calling it first.
     */
    private static void registerConfig(FieldBinding fb) {
        registry.get(CommonConfigRegistry.class).add(fb);
    }
}
