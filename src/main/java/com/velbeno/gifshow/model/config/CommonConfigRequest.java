package com.velbeno.gifshow.model.config;

import com.google.common.base.Function;
import com.google.gson.JsonObject;
import com.smile.gifmaker.mvps.utils.model.json.EntityDeserializer;
import com.velbeno.gifshow.model.response.CommonConfigRegistry;

/**
 * Deserializes a CommonConfigRegistry: both factories create a fresh, empty registry, whose
 * registered bindings are then filled from the config object.
 */
public final class CommonConfigRequest extends EntityDeserializer<CommonConfigRegistry> {
    public CommonConfigRequest() {
        super(new Function<JsonObject, CommonConfigRegistry>() {
            @Override
            public CommonConfigRegistry apply(JsonObject input) {
                return new CommonConfigRegistry();
            }
        }, new Function<Void, CommonConfigRegistry>() {
            @Override
            public CommonConfigRegistry apply(Void input) {
                return new CommonConfigRegistry();
            }
        });
    }
}
