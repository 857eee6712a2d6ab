package com.velbeno.gifshow.account.kwaitoken;

import com.smile.gifshow.annotation.supplier.Supplier;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.plugin.kwaitoken.KwaiTokenPlugin;

/**
 * Supplies the one KwaiTokenPlugin the app registers, on the application context.
 */
public final class KwaiTokenPluginImpl implements Supplier<KwaiTokenPlugin> {
    @Override
    public final KwaiTokenPlugin get() {
        return new KwaiTokenPlugin(GifshowApplication.getAppContext());
    }
}
