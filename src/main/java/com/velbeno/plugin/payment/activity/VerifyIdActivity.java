/*
 * Shows VerifyIdFragment directly in the window's android.R.id.content container, with no layout
 * or title bar of its own, and reports this screen's page URL.
 */
package com.velbeno.plugin.payment.activity;

import android.os.Bundle;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.plugin.payment.fragment.VerifyIdFragment;

public class VerifyIdActivity extends GifshowActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new VerifyIdFragment()).commit();
    }

    @Override
    public final String getPageUrl() {
        return "ks://verify_id";
    }
}
