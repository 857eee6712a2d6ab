/*
 * Shows the preparation step before casting, using the CastScreenInfo passed in under "info". When
 * a result for request code 101 comes back as RESULT_OK, it closes itself and opens
 * CastScreenActivity. It forwards its stored info together with the returned Intent. Any other
 * request code or result leaves this screen unchanged.
 */
package com.kwai.livepartner.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.kwai.livepartner.live.fragment.CastScreenPrepareFragment;
import com.kwai.livepartner.live.model.CastScreenInfo;
import com.velbeno.gifshow.activity.SingleFragmentActivity;

public class CastScreenPrepareActivity extends SingleFragmentActivity {
    private CastScreenPrepareFragment fragment;
    private CastScreenInfo info;

    @Override
    protected final Fragment createFragment() {
        this.fragment = new CastScreenPrepareFragment();
        return this.fragment;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read once in onCreate, so info is null if the extra is absent. In that case the null is
        // passed on to the cast screen unchanged.
        this.info = (CastScreenInfo) getIntent().getSerializableExtra("info");
    }

    @Override
    public final int getPageSource() {
        return this.fragment.getPageId();
    }

    @Override
    public final String getPageUrl() {
        return "";
    }

    public static void startCastScreenPrepare(Context context, CastScreenInfo castScreenInfo) {
        Intent intent = new Intent(context, CastScreenPrepareActivity.class);
        intent.putExtra("info", castScreenInfo);
        context.startActivity(intent);
    }

    /**
     * Only request code 101 is acted on. Every other code returns without doing anything.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 101:
                // Any other result, such as a cancel, leaves this screen
                // open.
                if (resultCode == Activity.RESULT_OK) {
                    // finish only schedules the close, so this activity can still start the next
                    // screen and hand over its own info.
                    finish();
                    CastScreenActivity.startCastScreen(this, this.info, intent);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
