/*
 * Exposes mUser of one ProfileParam under the QUser type key, so a typed lookup for QUser reads or
 * replaces the user held on that param.
 */
package com.velbeno.gifshow.profile;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.velbeno.gifshow.entity.QUser;

final class ProfileParamBinder$2 extends Accessor {
    final ProfileParamBinder outer;
    final ProfileParam param;

    ProfileParamBinder$2(ProfileParamBinder outer, ProfileParam param) {
        super();
        this.outer = outer;
        this.param = param;
    }

    @Override
    public final void set(Object object) {
        // A null value is stored as is.
        QUser tmp = (QUser) object;
        this.param.mUser = tmp;
    }

    @Override
    public final Object get() {
        return this.param.mUser;
    }
}
