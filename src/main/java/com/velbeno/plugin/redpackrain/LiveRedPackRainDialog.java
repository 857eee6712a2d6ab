/*
 * Dialog whose only member is a red pack rain view field, filled in by its binding class.
 */
package com.velbeno.plugin.redpackrain;

import android.support.v7.app.AppCompatDialog;

import butterknife.BindView;

import com.kwai.android.gzone.R;

public class LiveRedPackRainDialog extends AppCompatDialog {
    @BindView(R.id.live_red_pack_rain_view)
    LiveRedPackRainView mRedPackRainView;

    protected LiveRedPackRainDialog() {
        super(null, 0);
    }
}
