/*
 * Lets the registry read and replace mStickyTabParam of one ProfileParam. ProfileParamBinder
 * registers this accessor by the StickyTabParam type, not by a name.
 */
package com.velbeno.gifshow.profile;

import com.smile.gifshow.annotation.provider.v2.Accessor;

final class ProfileParamBinder$1 extends Accessor {
    final ProfileParamBinder outer;
    final ProfileParam param;

    ProfileParamBinder$1(ProfileParamBinder outer, ProfileParam param) {
        super();
        this.outer = outer;
        this.param = param;
    }

    @Override
    public final void set(Object object) {
        // A value of the wrong type throws ClassCastException, and null is stored.
        ProfileParam.StickyTabParam tmp = (ProfileParam.StickyTabParam) object;
        this.param.mStickyTabParam = tmp;
    }

    @Override
    public final Object get() {
        return this.param.mStickyTabParam;
    }
}
