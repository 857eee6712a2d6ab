/*
 * Binds the SystemStatCommonPojo and UserPrivacyPojo config classes into this BindableModel
 * subclass during class initialization. register runs first, then each binding is appended to this
 * class's registry entry.
 */
package com.velbeno.gifshow.model.response;

import com.smile.gifmaker.mvps.utils.model.json.BindableModel;
import com.smile.gifmaker.mvps.utils.model.json.FieldBinding;
import com.velbeno.gifshow.model.config.SystemStatCommonPojo;
import com.velbeno.gifshow.model.config.UserPrivacyPojo;

public class SystemStatConfigRegistry extends BindableModel {
    public SystemStatConfigRegistry() {
    }

    // Registers the config pojos bound into this model.
    static {
        register(SystemStatConfigRegistry.class);
        registerConfig(FieldBinding.withAlias("", SystemStatCommonPojo.class, ""));
        registerConfig(FieldBinding.withAlias("", UserPrivacyPojo.class, ""));
    }

    /**
     * Appends the binding to this class's entry in registry. It relies on register having run for
     * this class first.
     */
    private static void registerConfig(FieldBinding fb) {
        registry.get(SystemStatConfigRegistry.class).add(fb);
    }
}
