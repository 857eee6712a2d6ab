/*
 * Binds the dialog's rain view from a source view, throwing when the id is absent or of another
 * type; unbind clears it and rejects a second call.
 */
package com.velbeno.plugin.redpackrain;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveRedPackRainDialog_ViewBinding implements Unbinder {
    private LiveRedPackRainDialog target;

    public LiveRedPackRainDialog_ViewBinding(LiveRedPackRainDialog target, View source) {
        this.target = target;

        target.mRedPackRainView = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_view, "field 'mRedPackRainView'", LiveRedPackRainView.class);
    }

    @Override
    public void unbind() {
        LiveRedPackRainDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind throw.
        this.target = null;

        target.mRedPackRainView = null;
    }
}
