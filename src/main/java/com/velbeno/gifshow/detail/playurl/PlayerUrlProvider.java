/*
 * Supplies its URL by serialising the player Period to JSON with the shared type-adapted Gson
 * instance, so player must be set before getUrl is called.
 */
package com.velbeno.gifshow.detail.playurl;

import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.plugin.media.player.Period;

public final class PlayerUrlProvider implements PlayUrlSource {
    @android.support.annotation.NonNull
    public Period player;

    @Override
    public final String getUrl() {
        return ApiGsonConfig.typeAdaptedGson.toJson(this.player);
    }
}
