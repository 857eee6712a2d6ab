package com.velbeno.gifshow.profile;

import com.smile.gifshow.annotation.supplier.a;

public final class ProfilePluginFactory implements a {

    @Override
    public final Object a() {
        return new ProfilePluginImpl();
    }
}
