/*
 * Returns the ProfileParam object itself for lookups by its class. set is not overridden, so it
 * keeps the Accessor base behaviour.
 */
package com.velbeno.gifshow.profile;

import com.smile.gifshow.annotation.provider.v2.Accessor;

final class ProfileParamBinder$3 extends Accessor {
    final ProfileParamBinder outer;
    final ProfileParam param;

    ProfileParamBinder$3(ProfileParamBinder outer, ProfileParam param) {
        super();
        this.outer = outer;
        this.param = param;
    }

    @Override
    public final Object get() {
        return this.param;
    }
}
